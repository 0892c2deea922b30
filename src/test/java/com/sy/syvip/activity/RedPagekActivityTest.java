/*
 * Checks that a post's red packet is claimed only once per user. openRedPacket opens the post
 * detail through HuodongDetailActivityTest.open, taps the red-packet box in its header, follows
 * the started activity, and waits until the adapter exists and the status text is filled. The
 * first open claims a share and raises the user's balance on the stub server. The second open
 * reports the packet as already taken and shows the same two claim rows.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPagekActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    /** Taps the red-packet box of the post's header, as a reader does. */
    static RedPagekActivity openRedPacket(String topicId) throws Exception {
        HuodongDetailActivity post = HuodongDetailActivityTest.open(topicId);
        post.headerView.findViewById(R.id.item_post_rp_box).performClick();
        RedPagekActivity r = Community.follow(post, RedPagekActivity.class);
        // The status text and adapter fill only after the claim request answers, so both are
        // awaited before any assertion reads them.
        await(() -> r.redPackAdapter != null && r.statusText.getText().length() > 0);
        return r;
    }

    @Test
    public void claimsAPostsRedPacketOnce() throws Exception {
        String uid = logIn(server.state(), "13800000003");
        RedPagekActivity r = openRedPacket("2");
        assertTrue(r.statusText.getText().toString().startsWith("恭喜您抢到"));
        assertEquals("小明的红包", r.amountText.getText().toString());
        assertEquals(2, r.redPackAdapter.getCount());
        assertTrue(server.state().balance(uid) > 0);

        // A second screen on the same topic hits the server again, and it must not add a third
        // claim row or a second claim.
        r = openRedPacket("2");
        assertEquals("您已经领过这个红包了", r.statusText.getText().toString());
        assertEquals(2, r.redPackAdapter.getCount());
    }
}
