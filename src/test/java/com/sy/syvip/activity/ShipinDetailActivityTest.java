/*
 * Covers the video post detail screen for a logged-in user, opened with the Intent the picture
 * grid sends. It waits for four comments and swipes up for a fifth. It likes the post and sees the
 * count reach 3. It then writes a comment with an emoji picked from the panel and checks that the
 * server stored the text followed by the chosen smiley. Finally it taps a comment's user button to
 * reply, is refused on empty input, and sends a reply that the server records.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static com.sy.syvip.activity.Community.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class ShipinDetailActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void showsTheVideoPostPagesCommentsLikesCommentsAndReplies() throws Exception {
        logIn(server.state(), "13800000003");
        // the Intent the circle's picture grid builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipinDetailActivity.class).putExtra("topid", "1");
        ShipinDetailActivity a = Robolectric.buildActivity(ShipinDetailActivity.class, intent).setup().get();
        // The adapter is created by the first load, so it is null-checked before its count of four
        // is awaited.
        await(() -> a.commentAdapter != null && a.commentAdapter.getCount() == 4);
        Community.swipeUp(a.refreshLayout);
        await(() -> a.commentAdapter.getCount() == 5);

        a.likeLayout.performClick();
        await(() -> "3".equals(a.likeCountText.getText().toString()));

        a.emojiButtonLayout.performClick();
        // The main looper is idled so the emoji panel opened above is laid out before its grid is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        a.commentInput.setText("视频不错");
        a.favoriteImage.performClick();
        // Picking grid item 1 appends smileys[1] to the input, which is why the stored comment
        // must end with that entry.
        shadowOf((GridView) a.contentContainer.findViewById(R.id.emoji_gridview)).performItemClick(1);
        a.commentButtonLayout.performClick();
        // The count drops from five back to four and panelState must reach 1 before the server
        // dump is checked, so the send has fully returned.
        await(() -> a.commentAdapter.getCount() == 4 && a.panelState == 1);
        assertTrue(server.state().dump("comments").contains("视频不错" + StartActivity.postManager.smileys[1]));

        Community.row(a.commentList, 0).findViewById(R.id.user_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.commentButtonLayout.performClick();
        // The input is empty at this point, so submitting the reply gives the empty-input toast
        // from R.string.forum_empty_input.
        assertEquals(a.getString(R.string.forum_empty_input), toast());
        a.commentInput.setText("说得对");
        a.commentButtonLayout.performClick();
        await(() -> server.state().dump("replies").contains("说得对"));
    }
}
