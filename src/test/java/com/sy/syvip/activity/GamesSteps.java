/*
 * Holds the shared steps of the games tests. appStarted resets StartActivity's static session and
 * download state and loads the home list. search and detail drive the search and game detail
 * screens, while row, swipeUp and toast act on views after the main looper has been drained.
 * appStarted ends logged out, so a test logs in through logIn after it. await polls while running
 * the main looper and waitOffMain polls without it; both fail after 15 seconds.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import backend.State;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppDownloader;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.LoginHelper;

import org.json.JSONArray;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the games tests (search, detail, downloads, collection, gifts); not a test. */
final class GamesSteps {
    private GamesSteps() {
    }

    /**
     * What StartActivity.initialize and the home list load leave behind: the download tool, the
     * queue, and the image and apk bases from the home list reply. The host stands in for the
     * launcher screen that owns the download tool.
     */
    static Activity appStarted() {
        Community.wifi();
        // Clears files left under the external path by an earlier test, so downloads start from
        // nothing.
        delete(new File(DeviceInfo.getExternalPath() + "/syvip"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // StartActivity's fields are static and keep their values from earlier tests in the same
        // process, so each one is set back before the home list loads.
        StartActivity.instance = null;
        StartActivity.tagList = null;
        StartActivity.dataList = new JSONArray();
        StartActivity.downloadingGameId = -1;
        StartActivity.jsonCache = null;
        StartActivity.sessionTool = new DeviceInfo(host);
        StartActivity.dataTool = new AppDownloader(host);
        StartActivity.noticeText = null;
        new LoginHelper(host).loadAppList(1, 0, null);
        // Ends with no session. With a null mobile, logIn never reads the state, so null is passed
        // for it.
        logIn(null, null);
        return host;
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion; the
        // final delete removes the file or the now empty directory, and its result is ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** What FragmentHome.openSearchResult starts for a typed keyword. */
    static SeachResultActivity search(Activity from, String keyword) throws Exception {
        Intent searchIntent = new Intent(from, SeachResultActivity.class);
        searchIntent.putExtra("name", keyword);
        searchIntent.putExtra("type", -1);
        SeachResultActivity search = Robolectric.buildActivity(SeachResultActivity.class, searchIntent).setup().get();
        await(() -> search.loadingLayout.getVisibility() == View.GONE);
        return search;
    }

    /** Search for a game by name and tap it: its detail page, loaded. */
    static MainDetailActivity detail(Activity from, String name) throws Exception {
        SeachResultActivity search = search(from, name);
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        list.performItemClick(row(list, 0), 0, 0);
        MainDetailActivity detail = Community.follow(search, MainDetailActivity.class);
        await(() -> detail.loadingLayout.getVisibility() == View.GONE);
        return detail;
    }

    static View row(ListView list, int i) {
        // Runs pending main-thread work so the adapter holds its latest data, then lays out the
        // rows; getChildAt gives null when fewer than i + 1 rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    /** Scroll the list to its end, then a finger swipe up over its refresh layout: load more. */
    static void swipeUp(View layout, ListView list) {
        // The load-more gesture only counts once the list is at its end; the 100 ms idle lets the
        // selection take effect first.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and lifts at y 100, moving up 300 pixels over 100 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Waits for other threads without running the main looper's queue. */
    static void waitOffMain(BooleanSupplier done) throws InterruptedException {
        // Used where a main-thread callback must stay queued while a background thread finishes.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(30)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }


    /** The session that a log-in through the SDK leaves in StartActivity. */
    static String logIn(State state, String mobile) {
        // state is read only for a non-null mobile. The sign comes fresh from the state, and both
        // fields go null together on logging out.
        String uid = mobile == null ? null : state.userIdOf(mobile);
        StartActivity.userId = uid;
        StartActivity.userSign = uid == null ? null : state.newSession(uid);
        return uid;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(30)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs up to 100 ms of main-looper time, so posted and delayed tasks
            // complete, and then sleeps 30 ms for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last idle flushes the work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

}
