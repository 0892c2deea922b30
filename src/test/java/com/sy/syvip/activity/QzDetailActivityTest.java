/*
 * Opens a circle's detail screen the way the circle list does and pages through its four tabs with
 * a server page size of two. openCircle builds the Intent from the server's first plate and waits
 * for the view pager's adapter. rows counts the items of whichever list or grid a page holds. The
 * test swipes up on the posts tab and the fourth tab to load a second page, and checks each tab's
 * row count. It ends by checking which detail screen each kind of tap opens, and with which id.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.lvrefresh.library.BGARefreshLayout;
import com.sy.syvip.post.PostViewActivity;
import com.sy.syvip.tool.ApiClient;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class QzDetailActivityTest {
    /**
     * A fresh server state per test, since setPageSize changes it for the rest of the test.
     */
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    /** The Intent the circle list builds for its first circle. */
    static QzDetailActivity openCircle() throws Exception {
        // getPlateList returns the response body itself, so the Intent carries exactly the JSON
        // the stub server sends for page 1: the first plate as the gamedetail extra and the url
        // object's img as img.
        JSONObject plates = new JSONObject(new ApiClient(RuntimeEnvironment.getApplication()).getPlateList(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzDetailActivity.class)
                .putExtra("gamedetail", plates.getJSONArray("data").getJSONObject(0).toString())
                .putExtra("img", plates.getJSONObject("url").getString("img"));
        QzDetailActivity a = Robolectric.buildActivity(QzDetailActivity.class, intent).setup().get();
        // The pager and its adapter appear later than setup(), so the activity is returned only
        // once the adapter is set and the tab pages can be read.
        await(() -> a.viewPager != null && a.viewPager.getAdapter() != null);
        return a;
    }

    static int rows(View page) {
        // A page holds either a list_view or a grid_view, and both are AbsListView. A missing
        // adapter counts as zero rows, so awaits can poll this before loading finishes.
        View v = page.findViewById(R.id.list_view) != null ? page.findViewById(R.id.list_view) : page.findViewById(R.id.grid_view);
        return ((AbsListView) v).getAdapter() == null ? 0 : ((AbsListView) v).getAdapter().getCount();
    }

    @Test
    public void browsesTheFourTabsOfACirclePaged() throws Exception {
        logIn(server.state(), "13800000001");
        server.state().setPageSize(2);
        QzDetailActivity a = openCircle();
        assertEquals("星际远征圈", a.titleText.getText().toString());
        // The posts page is reached through PostListView's static instance rather than through the
        // activity's fields.
        View posts = com.sy.syvip.view.lists2.PostListView.instance;
        assertEquals(2, rows(posts));
        Community.swipeUp((BGARefreshLayout) posts.findViewById(R.id.refresh_layout));
        // With page size 2 the first load shows 2 posts, and the swipe fetches page 2, which adds
        // the one remaining post for 3.
        await(() -> rows(posts) == 3);

        a.tabTitles[1].performClick();
        // Each tab title tap shows its page, and that page's first load is awaited before anything
        // else is checked on it.
        await(() -> rows(a.secondPage) == 1);
        a.tabTitles[3].performClick();
        await(() -> rows(a.fourthPage) == 2);
        Community.swipeUp((BGARefreshLayout) a.fourthPage.findViewById(R.id.refresh_layout));
        await(() -> rows(a.fourthPage) == 3);
        a.tabTitles[2].performClick();
        await(() -> rows(a.thirdPage) == 3);

        // a tap on a picture cell opens the video detail, on a post the post detail
        ((GridView) a.thirdPage.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        ShipinDetailActivity video = Community.follow(a, ShipinDetailActivity.class);
        assertEquals("5", video.getIntent().getStringExtra("topid"));
        ((ListView) posts.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertEquals("1", Community.follow(a, HuodongDetailActivity.class).getIntent().getStringExtra("topid"));
        // The view with id back_button on the posts page starts PostViewActivity, here with post
        // id 1.
        posts.findViewById(R.id.back_button).performClick();
        assertEquals("1", Community.follow(a, PostViewActivity.class).getIntent().getStringExtra("id"));
    }
}
