/*
 * Checks the screen of replies to one comment. Nine extra replies are first seeded through
 * ApiClient. Two taps on the detail screen's "more" link then open TieziMoreActivity, which shows
 * four replies and four more after a swipe up. Answering one of them writes the reply to the stub
 * and raises the reply count in HuodongDetailActivity's static replyCache.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static com.sy.syvip.activity.Community.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class TieziMoreActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void pagesTheRepliesOfACommentAndAnswersOne() throws Exception {
        logIn(server.state(), "13800000002");
        ApiClient api = new ApiClient(HuodongDetailActivityTest.open("1"));
        // ApiClient is built on a detail screen for topic 1, and it adds the nine replies to
        // comment 3 as user 10001.
        for (int i = 0; i < 9; i++) api.addReply("1", "10001", "3", "第" + i + "条", "小明");
        // comment 3 (third row) now has 11 replies: the second tap on "more" opens them all
        HuodongDetailActivity detail = HuodongDetailActivityTest.open("1");
        View row = Community.row(detail.listView, 2);
        TextView more = (TextView) row.findViewById(R.id.tiezi_more_item_more_replies);
        // The link counts the replies not shown inline: 8 more out of 11, so three are shown in
        // the row.
        assertEquals("更多8条回复", more.getText().toString());
        more.performClick();
        more.performClick();
        TieziMoreActivity t = Community.follow(detail, TieziMoreActivity.class);
        await(() -> t.adapter != null);
        assertEquals(4, t.adapter.getCount());
        Community.swipeUp(t.refreshLayout);
        await(() -> t.adapter.getCount() == 8);

        // Clicking the reply at position 2 opens the input bar for answering it.
        t.listView.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, t.inputLayout.getVisibility());
        t.sendButton.performClick();
        // An empty send only shows a toast and posts nothing.
        assertEquals(t.getString(R.string.reply_empty), toast());
        t.inputEdit.setText("收到");
        t.sendButton.performClick();
        // The cached reply_num for comment 3 goes from 11 to 12 once the post returns.
        await(() -> HuodongDetailActivity.replyCache.get(3).optInt("reply_num") == 12);
        assertTrue(server.state().dump("replies").contains("收到"));
    }
}
