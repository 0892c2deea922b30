/*
 * Drives the post detail screen against the stub server. open builds the screen from a topic id
 * and waits for its comment adapter. The tests read the header, page the comments, like the post,
 * comment with text, an emoji and a picture, reply to a comment, expand a comment's replies and
 * tip the poster. Controls are reached by field name: here shareLayout sends a like, replyLayout
 * sends the typed text or opens the tip dialog, and closeLayout opens the photo picker. Several
 * checks reopen the post to confirm that the server stored the change.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static com.sy.syvip.activity.Community.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.AppTestRunner;
import com.sy.syvip.R;
import com.sy.syvip.post.pic.PicMainActivity;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.CountdownTimer;
import com.sy.syvip.tool.LoginHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(AppTestRunner.class) // https for the wallet balance (UserInfo)
@Config(qualifiers = "h4000dp") // a tall screen: a page of rows fits, so a swipe up reaches the list's end
public class HuodongDetailActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** The Intent the circle and activity lists build for a tapped post. */
    static HuodongDetailActivity open(String topicId) throws Exception {
        // The topic id travels in the topid extra, the way the lists that open a post send it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongDetailActivity.class).putExtra("topid", topicId);
        HuodongDetailActivity a = Robolectric.buildActivity(HuodongDetailActivity.class, intent).setup().get();
        await(() -> a.listAdapter != null);
        return a;
    }

    @Test
    public void showsThePostLikesItAndPagesItsComments() throws Exception {
        logIn(server.state(), "13800000003");
        // Two comments per page: the first load shows 2, and each swipe up adds up to 2 more. The
        // third page holds only the fifth and last comment, so the counts run 2, 4, 5.
        server.state().setPageSize(2);
        HuodongDetailActivity a = open("1");
        assertEquals("星际远征新版本公告", ((TextView) a.headerView.findViewById(R.id.item_post_content)).getText().toString());
        assertEquals("2", a.likeCountText.getText().toString());
        assertEquals(2, a.listAdapter.getCount());
        Community.swipeUp(a.refreshLayout);
        await(() -> a.listAdapter.getCount() == 4);
        Community.swipeUp(a.refreshLayout);
        await(() -> a.listAdapter.getCount() == 5);

        a.shareLayout.performClick();
        await(() -> "3".equals(a.likeCountText.getText().toString()));
        // Fresh screens of the same post must show the like, so the count of 3 comes from the
        // server and not from the first screen.
        assertTrue(open("1").hasLike);
        assertEquals("3", open("1").likeCountText.getText().toString());

        a.closeLayout.performClick();
        assertTrue(a.photoPicker.isShowing());
    }

    @Test
    public void commentsWithTextEmojiAndPictureThenReplies() throws Exception {
        logIn(server.state(), "13800000002");
        HuodongDetailActivity a = open("2");
        assertEquals(1, a.listAdapter.getCount());
        a.sendLayout.performClick();
        // Lets the click's posted work run before the send, which with no text only raises the
        // empty-comment toast.
        shadowOf(Looper.getMainLooper()).idle();
        a.replyLayout.performClick();
        assertEquals("评论内容不能为空!", toast());

        a.inputEdit.setText("好帖");
        a.shareIcon.performClick();
        GridView emoji = (GridView) a.panelLayout.findViewById(R.id.emoji_grid);
        // Picking emoji 0 appends the first of postManager's smileys to the typed text.
        shadowOf(emoji).performItemClick(0);
        String smiley = StartActivity.postManager.smileys[0];
        assertEquals("好帖" + smiley, a.inputEdit.getText().toString());

        a.favorIcon.performClick();
        a.panelLayout.findViewById(R.id.post_activity_thumb1).performClick();
        assertEquals(PicMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File png = dir.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker screen is never run; the picture is put straight into PicSelection's static
        // list, as if it had been chosen there.
        PicSelection.selectedImages = new ArrayList<>();
        PicSelection.selectedImages.add(png.getPath());
        a.replyLayout.performClick();
        await(() -> a.listAdapter.getCount() == 2);
        String comments = server.state().dump("comments");
        // The dump is JSON text, so the uploaded path appears with its slash escaped.
        assertTrue(comments, comments.contains("好帖" + smiley) && comments.contains("upload\\/c1"));

        // reply to the first comment from its row
        Community.row(a.listView, 0).findViewById(R.id.tiezi_more_item_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.inputEdit.setText("");
        a.replyLayout.performClick();
        assertEquals(a.getString(R.string.reply_empty), toast());
        a.inputEdit.setText("同意楼上");
        a.replyLayout.performClick();
        // replyCache is static, so a reopened screen reads the same entry and the same reply
        // count.
        await(() -> HuodongDetailActivity.replyCache.get(6).optInt("reply_num") == 1);
        assertTrue(server.state().dump("replies").contains("同意楼上"));
        assertEquals(1, open("2").replyCache.get(6).optInt("reply_num"));
    }

    @Test
    public void expandsAllRepliesOfAComment() throws Exception {
        logIn(server.state(), "13800000001");
        // Nine replies go to one comment. The row shows 3 and offers the other 9 - 3 = 6 behind
        // the more label, which expands the row to all nine.
        for (int i = 1; i <= 9; i++) new ApiClient(RuntimeEnvironment.getApplication()).addReply("2", "10002", "6", "回复" + i, "阿花");
        HuodongDetailActivity a = open("2");
        View row = Community.row(a.listView, 0);
        TextView more = (TextView) row.findViewById(R.id.tiezi_more_item_more_replies);
        LinearLayout replies = (LinearLayout) row.findViewById(R.id.tiezi_more_item_replies);
        assertEquals("更多6条回复", more.getText().toString());
        assertEquals(3, replies.getChildCount());
        more.performClick();
        assertEquals(9, replies.getChildCount());
        assertTrue(((TextView) replies.getChildAt(8)).getText().toString().contains("回复9"));
    }

    @Test
    public void tipsThePosterFromTheWallet() throws Exception {
        String uid = logIn(server.state(), "13800000002");
        HuodongDetailActivity a = open("1");
        a.replyLayout.performClick();
        CountdownTimer tip = (CountdownTimer) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.submit).performClick();
        // nothing in the wallet: the pay dialog offers a recharge
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.paymoney), ((TextView) pay.findViewById(R.id.title)).getText().toString());

        server.state().setBalance(uid, 10);
        // the stored session, with which the app reads the wallet (kept in files: removed below)
        AppDataStore store = new AppDataStore(a);
        store.writeData("u_id", uid);
        store.writeData("sign", StartActivity.userSign);
        // loadUserInfo fetches the new balance of 10 with that session, so the next tip is paid
        // from the wallet.
        new LoginHelper(a).loadUserInfo(null);
        store.deleteData("u_id");
        store.deleteData("sign");
        a.replyLayout.performClick();
        tip = (CountdownTimer) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.item_2).performClick();
        tip.findViewById(R.id.submit).performClick();
        // item_2 picks the amount: the balance falls from 10 to 7, a tip of 3, which the header's
        // reward label then shows.
        await(() -> server.state().balance(uid) == 7);
        TextView reward = (TextView) a.headerView.findViewById(R.id.item_post_reward);
        await(() -> "打赏金额(3)".equals(reward.getText().toString()));
        assertTrue(server.state().dump("rewards").contains(uid));
    }
}
