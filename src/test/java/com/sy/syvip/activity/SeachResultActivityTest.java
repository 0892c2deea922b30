/*
 * Runs the search results screen from the home screen with one result per server page. The first
 * test loads page one, swipes up for page two, then swipes again and gets an empty page that
 * leaves the count at two. It checks the suggestion adapter for a typed keyword, then taps the
 * second result to open its game detail with page state 7. The second test searches with an empty
 * keyword and expects the no-result layout and a quoted empty keyword in the status text, while
 * the request still reaches the server.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeachResultActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void searchPagesLoadsMoreAndOpensTheTappedGame() throws Exception {
        // Page size 1 makes every swipe fetch exactly one more result, so the counts step 1, 2,
        // then stay at 2.
        server.state().setPageSize(1);
        Activity home = GamesSteps.appStarted();
        SeachResultActivity search = GamesSteps.search(home, "角色");
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, search.emptyLayout.getVisibility());

        GamesSteps.swipeUp(search.refreshLayout, list);
        GamesSteps.await(() -> list.getAdapter().getCount() == 2);
        GamesSteps.swipeUp(search.refreshLayout, list);
        // The second swipe's page comes back empty. The wait ends once that empty page is held in
        // pageResults, after which the count must still be two.
        GamesSteps.await(() -> search.pageResults != null && search.pageResults.length() == 0);
        assertEquals(2, list.getAdapter().getCount());

        search.searchInput.setText("仙");
        // Typing a new keyword builds the suggestion adapter asynchronously, so its existence is
        // awaited before item 0 is read.
        GamesSteps.await(() -> search.suggestionAdapter != null);
        assertEquals("仙侠奇缘", search.suggestionAdapter.getItem(0));

        list.performItemClick(GamesSteps.row(list, 1), 1, 1);
        MainDetailActivity detail = Community.follow(search, MainDetailActivity.class);
        assertEquals(7, MainDetailActivity.pageState);
        // The detail's gameId must equal the id of results row 1, read back through a fresh
        // JSONObject from that row's text.
        assertEquals(new JSONObject(search.results.getJSONObject(1).toString()).getInt("id"), detail.gameId);
        assertEquals("仙侠奇缘", search.results.getJSONObject(1).getString("name"));
    }

    @Test
    public void anEmptyKeywordShowsTheNoResultLayout() throws Exception {
        Activity home = GamesSteps.appStarted();
        SeachResultActivity search = GamesSteps.search(home, "");
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        // The status text wraps the keyword in quotes, so an empty keyword shows just the two
        // quote marks.
        assertEquals("\"\"", search.statusText.getText().toString());
        assertFalse(server.state().requests().isEmpty());
    }
}
