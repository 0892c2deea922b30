/*
 * Checks the red-packet list screen. One user with a balance of 20 posts a red packet through the
 * client, and the screen is then opened as that user and as a second user, with one row per page.
 * The sender's default tab is empty. shareButton switches to the other list, whose first load
 * shows one row and the income total, and a swipe up adds the second row. The second user's
 * default tab lists one row.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.StubServerRule;

import com.sy.syvip.tool.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class HbActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void listsReceivedAndSentRedPacketsPaged() throws Exception {
        String uid = logIn(server.state(), "13800000001");
        server.state().setBalance(uid, 20);
        new ApiClient(RuntimeEnvironment.getApplication()).addPost("再发一个", "抢", 1, 2, 3, 3, "1", null);
        server.state().setPageSize(1);
        // the wallet page's red-packet entry
        HbActivity a = Robolectric.buildActivity(HbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HbActivity.class)).setup().get();
        await(() -> a.adapter != null);
        assertEquals(0, a.adapter.getCount());

        a.shareButton.performClick();
        await(() -> a.adapter.getCount() == 1);
        assertEquals("9.00", a.incomeView.getText().toString());
        Community.swipeUp(a.refreshLayout);
        await(() -> a.adapter.getCount() == 2);

        // Switching the session before the second screen is built makes it load the second user's
        // lists.
        logIn(server.state(), "13800000002");
        HbActivity b = Robolectric.buildActivity(HbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HbActivity.class)).setup().get();
        await(() -> b.adapter != null && b.adapter.getCount() == 1);
    }
}
