/*
 * Tests the launcher activity and its four tabs with the app's own Robolectric runner and a fresh
 * stub server. Covered are the first-run guide, the splash and the home list with its banner,
 * home-tab paging, refresh, suggestions, menu and game clicks, fragment reuse across tabs, the
 * events, circle and me tabs, back twice to exit, and push intents. Its static helpers are shared
 * with other tests: phone resets device and login state; idle and await pump the main looper while
 * the clock moves; startHome launches past the guide; logIn writes a stub-server session into
 * preferences. setUp calls phone before each launch, and startHome stops the banner so later
 * looper idles can end.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServerRule;

import com.seldalio.main.DataStore;
import com.sy.syvip.AppTestRunner;
import com.sy.syvip.R;
import com.sy.syvip.adapter.PostListAdapter;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.view.viewpager.GuidePager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class StartActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Before
    public void setUp() {
        // Runs before every test so that a login or saved SDK data left by an earlier test cannot
        // change which screens appear.
        phone();
    }

    /** A phone as the app expects one: storage mounted, on wifi, phone-state permission granted, nobody logged in. */
    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted, so the app treats the sdcard as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Community.wifi();
        // the app and its SDK hand the login over in /sdcard/seldalio/data_json and in statics
        File[] saved = new File("/sdcard/seldalio/data_json").listFiles();
        // listFiles returns null when the folder does not exist, as on a first run, hence the null
        // check.
        if (saved != null) for (File f : saved) f.delete();
        // The uid is cleared from the app's store, the SDK's store and the statics, so no code
        // path sees a leftover user.
        new AppDataStore(app).deleteData("u_id");
        new DataStore(app).clearData("u_id");
        new DataStore(app).clearData("sign");
        StartActivity.userId = StartActivity.userSign = null;
    }

    /**
     * Runs the main looper's due tasks, at most a few hundred: a Gallery fling (the banners
     * auto-scroll every 3 s) re-posts itself until the clock moves, which looper.idle() never does.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // isIdle is checked before each task, so the loop stops as soon as nothing is due; any
        // tasks beyond 500 stay queued for the next call.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) looper.runOneTask();
    }

    /** Lets the clock follow real time, so worker threads run, until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so a condition that is already true returns without
        // sleeping. Each round sleeps 10 ms of real time and moves the shadow clock by the same 10
        // ms, so delayed main-thread tasks come due at about wall-clock pace. After 15 s the
        // assertion fails with "timed out".
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            idle();
        }
    }

    /** Launches the app as the launcher does, past the guide, and waits for the home tab's games. */
    public static StartActivity startHome(Intent intent) throws InterruptedException {
        // Marking the guide as shown makes this launch skip it and go through the splash to home.
        new AppDataStore(RuntimeEnvironment.getApplication()).setLeadShown(true);
        StartActivity a = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // A count above two means at least one game row sits after the banner and sign-in rows.
        await(() -> list(a) != null && list(a).getCount() > 2);
        // The banner's auto-scroll (a Gallery fling every 3 s) is stopped as StartActivity.onPause
        // does: a fling in progress would never end inside a plain looper.idle(), such as the one
        // in the next Robolectric.buildActivity(...).setup(). The home tab test checks it.
        a.homeFragment.stopBanner();
        return a;
    }

    static ListView list(StartActivity a) {
        // Returns null until the home fragment exists and has inflated its view, so await
        // conditions can call it early without throwing.
        return a.homeFragment == null || a.homeFragment.getView() == null ? null
                : (ListView) a.homeFragment.getView().findViewById(R.id.listview);
    }

    static void logIn(String mobile) {
        AppDataStore prefs = new AppDataStore(RuntimeEnvironment.getApplication());
        // The uid and a new session sign both come from the stub server's state for that mobile,
        // so the next launch starts as that user.
        String uid = backend.StubServer.state().userIdOf(mobile);
        prefs.writeData("u_id", uid);
        prefs.writeData("sign", backend.StubServer.state().newSession(uid));
    }

    /** A finger drag over a refresh layout: up at the list's end loads more, down at its top refreshes. */
    static void drag(ViewGroup layout, boolean up) {
        // Each list child is first positioned at its last row for an up drag or its first row for
        // a down drag, so the gesture starts at the edge the layout reacts to.
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AbsListView)
                ((AbsListView) layout.getChildAt(i)).setSelection(up ? ((AbsListView) layout.getChildAt(i)).getCount() - 1 : 0);
        idle();
        long t = SystemClock.uptimeMillis();
        // Up moves the finger from y 400 to y 100, and down from 100 to 400; x stays at 100.
        int from = up ? 400 : 100, to = up ? 100 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // slow enough that the list doesn't fling (a fling never ends on Robolectric's paused clock)
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void guideOnFirstRunOnlyThenSplashThenHomeWithTheServersGamesAndBanner() throws Exception {
        // No setLeadShown call is made here, so this first launch puts the guide pager first in
        // the content view.
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GuidePager);
        // The ViewPager is the GuidePager's first child; skip is pressed after moving it to the
        // second page.
        ViewPager pager = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        pager.setCurrentItem(1);
        idle();
        a.findViewById(R.id.guide_skip_imageview).performClick();
        idle();
        assertFalse(content.getChildAt(0) instanceof GuidePager);
        assertEquals(null, a.findViewById(R.id.home_fragments)); // the splash
        // Waits for at least 6 rows and then asserts exactly 6, so a second page that had already
        // loaded would fail the test.
        await(() -> list(a) != null && list(a).getCount() >= 6);
        // page 1 of the server's list (4 games) below the banner and the sign-in row
        assertEquals(6, list(a).getCount());
        // The banners saved in AppDataStore are the server's two.
        assertEquals(2, new JSONArray(new AppDataStore(a).getBanner()).length());
        // Row 2 is the first game, because the banner and sign-in rows come before it.
        assertEquals("星际远征", ((TextView) list(a).getChildAt(2).findViewById(R.id.home_intro_gamename)).getText());

        a.homeFragment.stopBanner(); // see startHome
        // A second launch shares the application's preferences, so the guide no longer appears.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        assertFalse(((ViewGroup) later.findViewById(android.R.id.content)).getChildAt(0) instanceof GuidePager);
    }

    @Test
    public void homeTabPagesRefreshesSuggestsOpensTheMenuAndAGame() throws Exception {
        StartActivity a = startHome(null);
        BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.rl_modulename_refresh);
        // An up drag loads page 2 and adds one row (6 to 7); a down drag refreshes back to page
        // 1's 6 rows.
        drag(refresh, true);
        await(() -> list(a).getCount() == 7);
        drag(refresh, false);
        await(() -> list(a).getCount() == 6);

        AutoCompleteTextView search = (AutoCompleteTextView) a.findViewById(R.id.search_text);
        // One typed character is enough to fetch suggestions; both the first item and the text of
        // its row view are the matching game.
        search.setText("星");
        await(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        assertEquals("星际远征", search.getAdapter().getItem(0));
        assertEquals("星际远征", ((TextView) search.getAdapter().getView(0, null, new android.widget.FrameLayout(a)).findViewById(R.id.historyText)).getText().toString());
        // The search action starts SeachResultActivity with the typed text; that intent stays
        // queued until it is read after the banner check.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Gallery banner = (Gallery) a.findViewById(R.id.customGallery);
        // Once restarted, the banner must move on by exactly one position; await's clock steps let
        // its timer fire.
        int shown = banner.getSelectedItemPosition();
        a.homeFragment.startBanner();
        await(() -> banner.getSelectedItemPosition() == shown + 1);
        // The banner is stopped again so that later idles can finish.
        a.homeFragment.stopBanner();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeachResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星", next.getStringExtra("name"));

        // The menu popup is held statically on StartActivity. Its setting entry is only measured
        // once the idle below has run a layout pass.
        a.findViewById(R.id.open_search).performClick();
        assertTrue(StartActivity.menuView.isPopupShowing());
        View setting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.activity_main_popup_setting);
        idle();
        assertTrue(setting.getHeight() > 0); // an entry a finger can hit
        setting.performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Clicking row 2, the first game, opens its detail page with the game as a JSON extra
        // whose id is 1.
        list(a).performItemClick(list(a).getChildAt(2), 2, 0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new JSONObject(next.getStringExtra("game")).getInt("id"));
    }

    /** The list with this id on the pager's page of this type. */
    static ListView pageList(ViewPager pages, Class<?> type, int id) {
        // Pages are found by view class rather than by child index; the result is null if no page
        // of that type is attached.
        for (int i = 0; i < pages.getChildCount(); i++)
            if (type.isInstance(pages.getChildAt(i))) return (ListView) pages.getChildAt(i).findViewById(id);
        return null;
    }

    static ListView listIn(android.support.v4.app.Fragment f, int id) {
        // Null-safe like list, for fragments that have not been created or inflated yet.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(id);
    }

    @Test
    public void tabsAreMadeOnceThenShownOrHiddenInOneContainer() throws Exception {
        StartActivity a = startHome(null);
        // Visiting each tab once creates all four fragments.
        a.activityTab.performClick();
        a.circleTab.performClick();
        a.ownTab.performClick();
        idle();
        // The references are kept so that, after switching tabs, equality shows the same fragments
        // were shown and hidden rather than made again.
        Object[] made = {a.homeFragment, a.activityFragment, a.circleFragment, a.ownFragment};
        a.homeTab.performClick();
        a.activityTab.performClick();
        idle();
        assertEquals(java.util.Arrays.asList(made), java.util.Arrays.asList(a.homeFragment, a.activityFragment, a.circleFragment, a.ownFragment));
        assertFalse(a.activityFragment.isHidden());
        // Only the tab selected last is visible.
        assertTrue(a.homeFragment.isHidden() && a.circleFragment.isHidden() && a.ownFragment.isHidden());
        // the raw id the tab listener adds to is the layout's container
        assertEquals(R.id.home_fragments, 2131296497);
        assertEquals(R.id.home_fragments, ((android.view.View) a.ownFragment.getView().getParent()).getId());
    }

    @Test
    public void activitiesTabPagesEventsAndOpensTheirPages() throws Exception {
        // With a page size of 2, paging shows with few events: the list counts 3 after the first
        // load and 4 after loading more.
        server.state().setPageSize(2);
        StartActivity a = startHome(null);
        a.activityTab.performClick();
        await(() -> listIn(a.activityFragment, R.id.listview) != null && listIn(a.activityFragment, R.id.listview).getCount() == 3);
        ListView events = listIn(a.activityFragment, R.id.listview);
        drag((ViewGroup) a.activityFragment.getView().findViewById(R.id.rl_modulename_refresh), true);
        await(() -> events.getCount() == 4);
        // Position 1 opens the web page at its server URL, while position 2 opens the event detail
        // with topic id 1.
        events.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.example/Infos/event/1", next.getStringExtra("responseURL"));
        events.performItemClick(null, 2, 0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(HuodongDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("topid"));
    }

    @Test
    public void circleTabSwitchesItsThreePages() throws Exception {
        // The session is written before launch, so the circle fragment starts with a logged-in
        // user.
        logIn("13800000001");
        StartActivity a = startHome(null);
        a.circleTab.performClick();
        await(() -> a.circleFragment.getView() != null && a.circleFragment.getView().findViewById(R.id.viewPager) != null
                && ((ViewPager) a.circleFragment.getView().findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pages = (ViewPager) a.circleFragment.getView().findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        ListView topics = pageList(pages, com.sy.syvip.view.lists.HuodongListView.class, R.id.listView);
        // The topics list is wrapped in a HeaderViewListAdapter, which the cast further down
        // unwraps to reach PostListAdapter.
        await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 1);
        // a reload hands its rows over from a worker thread: the list sees them only with the notify
        PostListAdapter posts = (PostListAdapter) ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter();
        int shown = posts.getCount();
        Thread reload = new Thread(() -> posts.setData(new JSONArray()));
        reload.start();
        reload.join();
        // Just after join the count is unchanged, and it drops to 0 only after idle, so setData's
        // update reaches the list through the main looper.
        assertEquals(shown, posts.getCount());
        idle();
        assertEquals(0, posts.getCount());
        // The second title tab moves the pager to page 1, where the circles list fills with two
        // rows.
        a.circleFragment.getView().findViewById(R.id.tabTitle2).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        ListView circles = pageList(pages, com.sy.syvip.view.lists.QzListView.class, R.id.listView);
        await(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 2);
        pages.setCurrentItem(2);
        // The third page's list uses reward_listView, not listView.
        ListView ranks = pageList(pages, com.sy.syvip.view.lists.TabListView.class, R.id.reward_listView);
        await(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() > 0);

        // on the second ranking, away and back: the page reloads the first ranking and marks its tab
        View rankPage = (View) ranks.getParent().getParent();
        rankPage.findViewById(R.id.tab2).performClick();
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        idle();
        // A white background on tab1 is the mark the page puts on the selected ranking tab.
        assertEquals(Color.WHITE, ((ColorDrawable) rankPage.findViewById(R.id.tab1).getBackground()).getColor());
    }

    @Test
    public void meTabShowsTheLoggedInUserAndFourPages() throws Exception {
        logIn("13800000001");
        StartActivity a = startHome(null);
        a.ownTab.performClick();
        await(() -> a.ownFragment.getView() != null
                && "小明".contentEquals(((TextView) a.ownFragment.getView().findViewById(R.id.txt_phone)).getText()));
        ViewPager pages = (ViewPager) a.ownFragment.getView().findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());
        TextView coupon = (TextView) a.ownFragment.getView().findViewById(R.id.txt_yue);
        await(() -> "￥12".contentEquals(coupon.getText()));
        for (int page = 1; page < 4; page++) {
            // Index 0 is a placeholder so that each page number indexes its own title view;
            // clicking that view must move the pager to that page.
            a.ownFragment.getView().findViewById(new int[] {0, R.id.txt_history, R.id.txt_vip, R.id.txt_profile}[page]).performClick();
            idle();
            assertEquals(page, pages.getCurrentItem());
            if (page == 1) { // my topics: the two that user 10001 wrote
                ListView topics = pageList(pages, com.sy.syvip.view.vip.EventListView.class, R.id.lv_mytopic);
                await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
            }
        }
        Gallery levels = (Gallery) a.ownFragment.getView().findViewById(R.id.vip_gallery);
        await(() -> levels.getAdapter().getCount() == 5); // the server's VIP levels

        // logged out: the VIP section goes, with the level, progress and points that it holds
        View level = a.ownFragment.getView().findViewById(R.id.txt_vip_level);
        assertTrue(level.isShown());
        StartActivity.userId = null;
        // Clearing the static user and passing null user info takes the logged-out path.
        a.ownFragment.setUserInfo(null);
        idle();
        for (int id : new int[] {R.id.txt_vip_level, R.id.progress, R.id.txt_vip_coin})
            assertFalse(a.ownFragment.getView().findViewById(id).isShown());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        StartActivity a = startHome(null);
        // The first back press only toasts and keeps the activity. The second follows without the
        // clock moving, so it falls within the three seconds and finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("请再按一次返回键", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPushOpensTheGameOrTheEvent() throws Exception {
        logIn("13800000001");
        // Type 1 carries a notice whose ginfo is itself JSON text; the app opens the VIP game page
        // with that inner text as gameinfo.
        Intent game = new Intent().putExtra("sdk_opone", 1).putExtra("notice_data", "{\"ginfo\":\"{\\\"id\\\":1}\"}");
        StartActivity a = startHome(game);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"id\":1}", next.getStringExtra("gameinfo"));

        // Type 2 carries an Act object. gototype 2 shows the events tab and then opens the detail
        // page for postid 3.
        Intent event = new Intent().putExtra("sdk_opone", 2)
                .putExtra("notice_data", "{\"Act\":\"{\\\"gototype\\\":2,\\\"postid\\\":3}\"}");
        StartActivity b = startHome(event);
        assertFalse(b.activityFragment.isHidden());
        // The detail page starts only after async work, so peek waits without removing the intent,
        // and get then reads it.
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        next = shadowOf(b).getNextStartedActivity();
        assertEquals(HuodongDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("topid"));
    }
}
