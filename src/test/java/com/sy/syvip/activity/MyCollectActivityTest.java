/*
 * Checks the favourites screen the way a user reaches it. The app is started, a user is logged in,
 * and two games are favourited from their detail screens through GamesSteps. The collection then
 * lists both, and tapping the second row opens the game detail with page state 11 and game id 3.
 * In edit mode, delete with nothing checked is refused. Checking the first row and deleting leaves
 * only the second game, and select-all plus delete empties the list and shows the empty text.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void listsOpensDeletesAndEmptiesTheCollection() throws Exception {
        Activity home = GamesSteps.appStarted();
        GamesSteps.logIn(server.state(), "13800000001");
        // Each favourite is set through the game's own detail screen, so the collection reflects
        // what the server stored rather than local data.
        GamesSteps.detail(home, "星际远征").favImage.performClick();
        GamesSteps.detail(home, "萌宠消消乐").favImage.performClick();

        // the menu's collect entry
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent(home, MyCollectActivity.class)).setup().get();
        // Row counts and the empty text are read only after the loading layout hides.
        GamesSteps.await(() -> collect.loadingLayout.getVisibility() == View.GONE);
        ListView list = (ListView) collect.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, collect.emptyText.getVisibility());

        // Position 1 is the second row, and the real row view from GamesSteps.row is passed so
        // that the click carries an actual view.
        list.performItemClick(GamesSteps.row(list, 1), 1, 1);
        MainDetailActivity detail = Community.follow(collect, MainDetailActivity.class);
        assertEquals(11, MainDetailActivity.pageState);
        assertEquals(3, detail.gameId);

        collect.layoutEdit.performClick();
        assertEquals(View.VISIBLE, collect.layoutBatch.getVisibility());
        collect.layoutDelete.performClick();
        assertEquals("请先选择要删除的数据", GamesSteps.toast());
        GamesSteps.row(list, 0).findViewById(R.id.my_collect_check).performClick();
        collect.layoutDelete.performClick();
        // The wait covers both the shrink to one row and the batch bar closing, so the next edit
        // tap starts from normal mode.
        GamesSteps.await(() -> list.getAdapter().getCount() == 1 && collect.layoutBatch.getVisibility() == View.GONE);
        assertEquals("萌宠消消乐", collect.collectArray.getJSONObject(0).getString("name"));

        // The previous delete left edit mode, so edit is tapped again before select-all.
        collect.layoutEdit.performClick();
        collect.layoutSelectAll.performClick();
        collect.layoutDelete.performClick();
        GamesSteps.await(() -> collect.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }
}
