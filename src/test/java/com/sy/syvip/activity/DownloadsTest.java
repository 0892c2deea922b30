/*
 * Drives the game download flow under Robolectric against the stub server rule: from a game's
 * detail page (start, stop, resume, install, launch), with the network off, and from the download
 * manager list (select, delete, install). The install helper stands in for the system after the
 * installer intent. It registers the package with a launcher activity in the shadow package
 * manager, then hands PACKAGE_ADDED to the manifest receivers so the app's install listener can
 * update the detail page and the search list. Navigation and waiting come from the GamesSteps
 * helpers.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.prefs.DownInfoStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.PackInsatllLister;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    /** The system installs the game: its package appears and PACKAGE_ADDED is broadcast. */
    private static void install(Activity context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is registered before any receiver runs, so lookups made while handling the
        // broadcast already find it.
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A MAIN/LAUNCHER activity is added so a launch intent for the package can resolve; the
        // last click of the detail test depends on it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The system delivers PACKAGE_ADDED to the manifest's receivers (Robolectric's own
        // broadcast drops the manifest's <data> scheme, so it is handed over here).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // Receivers are matched through the application's shadow against the package: URI, which
        // selects those declared in the manifest.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added);
        // The test breaks here if the manifest stops routing this broadcast first to the app's
        // install listener.
        assertTrue(receivers.get(0) instanceof PackInsatllLister);
        for (BroadcastReceiver r : receivers) {
            // Every matching receiver gets the application context, not the activity that was
            // passed in.
            r.onReceive(RuntimeEnvironment.getApplication(), added);
        }
    }

    @Test
    public void detailDownloadsStopsResumesInstallsAndOpensTheGame() throws Exception {
        // The detail page opened here is expected to belong to game id 1 by the later assertions
        // on downloadingGameId and the APK name.
        Activity home = GamesSteps.appStarted();
        MainDetailActivity detail = GamesSteps.detail(home, "星际远征");
        detail.downloadLayout.performClick();
        // the page's own messages first, before the (small) download reports back
        for (int i = 0; i < 5 && detail.actionState != 6; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // 1 marks this game as the one downloading; the -1 checked next means no download is
        // active.
        assertEquals(1, StartActivity.downloadingGameId);

        // A second click pauses the download, and the button falls back to the download label.
        detail.downloadLayout.performClick();
        assertEquals(-1, StartActivity.downloadingGameId);
        assertEquals(detail.getString(R.string.detail_act_download), detail.actionText.getText().toString());

        // The third click resumes the download. The test waits off the main thread for jsonCache,
        // then for state 3, which the page shows as ready to install.
        detail.downloadLayout.performClick();
        GamesSteps.waitOffMain(() -> StartActivity.jsonCache != null);
        GamesSteps.await(() -> detail.actionState == 3);
        assertTrue(AppUtils.isApkDownloaded("1"));
        assertEquals(detail.getString(R.string.install_game), detail.statusText.getText().toString());
        // On completion the home activity itself starts an activity for the APK MIME type, which
        // is the package installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(home).getNextStartedActivity().getType());

        // In state 3 a click starts the installer again, for the file under syvip/apk named by
        // md5Safe of the game id.
        detail.downloadLayout.performClick();
        Intent installer = shadowOf(detail).getNextStartedActivity();
        assertTrue(installer.getData().getPath().endsWith("/syvip/apk/" + AppUtils.md5Safe("1")));

        install(detail, "com.example.game1");
        // State 2 means installed. The search results page, reached through its static instance,
        // must also have picked up the broadcast and switched its row to the open label.
        GamesSteps.await(() -> detail.actionState == 2);
        assertEquals(detail.getString(R.string.launch_game), detail.statusText.getText().toString());
        assertTrue(SeachResultActivity.instance.results.getJSONObject(0).getBoolean("isinstall"));
        ListView found = (ListView) SeachResultActivity.instance.findViewById(R.id.search_result_list);
        assertEquals(detail.getString(R.string.open), ((TextView) GamesSteps.row(found, 0).findViewById(R.id.action_view)).getText().toString());
        // In state 2 a click launches the game's package through the launcher activity added by
        // install.
        detail.downloadLayout.performClick();
        assertEquals("com.example.game1", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void offlineDownloadShowsTheNetworkMessage() throws Exception {
        Activity home = GamesSteps.appStarted();
        MainDetailActivity detail = GamesSteps.detail(home, "王者赛车");
        ShadowConnectivityManager net = shadowOf(detail.getSystemService(android.net.ConnectivityManager.class));
        // A null active network makes the app see no connection, so the click only toasts and
        // never records a download.
        net.setActiveNetworkInfo(null);
        detail.downloadLayout.performClick();
        assertEquals(detail.getString(R.string.net_error), GamesSteps.toast());
        assertEquals(-1, StartActivity.downloadingGameId);
    }

    @Test
    public void downloadManagerListsSelectsDeletesAndInstalls() throws Exception {
        Activity home = GamesSteps.appStarted();
        SeachResultActivity search = GamesSteps.search(home, "角色");
        ListView results = (ListView) search.findViewById(R.id.search_result_list);
        // Starts downloads for the first two search results, which gives the manager the two
        // entries counted below.
        GamesSteps.row(results, 0).findViewById(R.id.action_box).performClick();
        GamesSteps.row(results, 1).findViewById(R.id.action_box).performClick();
        // the menu's download entry
        Intent menuIntent = new Intent(home, DownManagerActivity.class);
        menuIntent.putExtra("insertstate", 3);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class, menuIntent).setup().get();
        // The loading layout going GONE is the signal that the list has been filled.
        GamesSteps.await(() -> manager.loadingLayout.getVisibility() == View.GONE);
        ListView list = (ListView) manager.findViewById(R.id.down_listview);
        assertEquals(2, list.getAdapter().getCount());

        manager.deleteLayout.performClick();
        // With nothing selected, the second press shows the toast asserted here instead of
        // deleting anything.
        manager.deleteLayout.performClick();
        assertEquals("请先选择要删除的数据", GamesSteps.toast());
        GamesSteps.row(list, 1).findViewById(R.id.down_item_select).performClick();
        // Deleting the selected row 1 leaves one row, and the stored record with id 5 is gone.
        manager.deleteLayout.performClick();
        GamesSteps.await(() -> list.getAdapter().getCount() == 1);
        // The expected toast text is looked up through a raw resource id.
        assertEquals(manager.getString(2131427380), GamesSteps.toast());
        assertFalse(new DownInfoStore(manager).hasId(5));

        // The remaining download (game 2) still finishes; both conditions together mean its file
        // exists and no transfer is active.
        GamesSteps.await(() -> AppUtils.isApkDownloaded("2") && StartActivity.downloadingGameId == -1);
        ListView again = (ListView) GamesSteps.search(home, "角色").findViewById(R.id.search_result_list);
        assertEquals(home.getString(R.string.install), ((TextView) GamesSteps.row(again, 0).findViewById(R.id.action_view)).getText().toString());
        // Clicking the remaining row starts the installer for that game's file.
        GamesSteps.row(list, 0).findViewById(R.id.down_item_container).performClick();
        Intent installer = shadowOf(manager).getNextStartedActivity();
        assertTrue(installer.getData().getPath().endsWith(AppUtils.md5Safe("2")));
    }
}
