/*
 * Checks the tips list screen from both sides. One user tips another twice through the client, and
 * then the screen is opened as the receiver and as the tipper. Each list is paged by a swipe up.
 * The page size is set only after the tips are sent, so with two rows per page the first load
 * shows two rows and the swipe adds the third.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class DsActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void listsTipsGivenAndReceivedPaged() throws Exception {
        String fan = logIn(server.state(), "13800000002");
        server.state().setBalance(fan, 20);
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        api.rewardPostUser("10001", 5, "2");
        api.rewardPostUser("10001", 1, "4");
        server.state().setPageSize(2);

        // Switches the session to the receiving user before the screen is built, so the screen
        // loads that user's lists.
        logIn(server.state(), "13800000001");
        // the wallet page's tips entry
        DsActivity a = Robolectric.buildActivity(DsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DsActivity.class)).setup().get();
        await(() -> a.adapter != null);
        // The default tab holds no rows for the receiver; its three rows appear only under the
        // second tab.
        assertEquals(0, a.adapter.getCount());

        a.secondButton.performClick();
        await(() -> a.adapter.getCount() == 2);
        Community.swipeUp(a.refreshLayout);
        await(() -> a.adapter.getCount() == 3);

        // Back as the tipper, whose default tab shows the first page of two rows as soon as it
        // loads.
        logIn(server.state(), "13800000002");
        DsActivity b = Robolectric.buildActivity(DsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DsActivity.class)).setup().get();
        await(() -> b.adapter != null && b.adapter.getCount() == 2);
        Community.swipeUp(b.refreshLayout);
        await(() -> b.adapter.getCount() == 3);
    }
}
