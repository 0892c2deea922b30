/*
 * Checks topic search. With the stub's page size set to one, the first load and one swipe up give
 * two rows from two Bbs/search requests. A new query typed into the search box replaces the
 * results. When nothing matches, it shows the no-result layout with the query in quotes. Clicking
 * a result opens HuodongDetailActivity with that topic's id.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class TieziSeachResultActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void searchesTopicsPageByPageAndOpensOne() throws Exception {
        logIn(server.state(), "13800000001");
        // A page size of 1 makes paging visible with only two matching topics.
        server.state().setPageSize(1);
        // what the circle tab's search sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TieziSeachResultActivity.class)
                .putExtra("name", "求").putExtra("type", -1);
        TieziSeachResultActivity a = Robolectric.buildActivity(TieziSeachResultActivity.class, intent).setup().get();
        await(() -> a.searchAdapter.getCount() == 1);
        Community.swipeUp(a.refreshLayout);
        await(() -> a.searchAdapter.getCount() == 2);
        // Exactly two search requests were made: the swipe fetched page two and no page was
        // requested twice.
        assertEquals(2, server.state().requests().stream().filter(r -> r.contains("Bbs/search")).count());

        a.searchInput.setText("无此话题");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> a.noResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("\"无此话题\"", a.emptyText.getText().toString());

        a.searchInput.setText("签到");
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are awaited together, so the earlier empty state cannot satisfy the wait
        // before the new result arrives.
        await(() -> a.noResultLayout.getVisibility() == View.GONE && a.searchAdapter.getCount() == 1);
        ((ListView) a.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        HuodongDetailActivity detail = Community.follow(a, HuodongDetailActivity.class);
        // The single match for this query is topic 4, which reaches the detail screen as the topid
        // extra.
        assertEquals("4", detail.getIntent().getStringExtra("topid"));
    }
}
