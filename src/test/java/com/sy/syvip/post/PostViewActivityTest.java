/*
 * Exercises the post editor against the stub server. It covers a photo post, a very large photo
 * and an unreadable one, single red packets that exceed the limit or the wallet, and a group red
 * packet that a second user grabs. open builds the intent the circle list uses, and postPhoto
 * fills a title and one photo as the picker leaves it. circlePosts and the server state dump let
 * tests check what the server stored. Photos arrive through the static
 * PicSelection.selectedImages, which the page picks up on a pause and resume of the controller.
 */
package com.sy.syvip.post;

import static com.sy.syvip.activity.Community.await;
import static com.sy.syvip.activity.Community.logIn;
import static com.sy.syvip.activity.Community.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import backend.StubServerRule;

import com.seldalio.main.ToastUtils;
import com.sy.syvip.R;
import com.sy.syvip.post.pic.PicMainActivity;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.tool.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class PostViewActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();
    /**
     * Each test gets its own temporary folder for the image files it writes.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** The Intent the circle's post list builds for its "post" button. */
    static ActivityController<PostViewActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostViewActivity.class)
                .putExtra("id", "1").putExtra("issingle", false);
        return Robolectric.buildActivity(PostViewActivity.class, intent).setup();
    }

    static String circlePosts() {
        // Reads the circle's topics through the app's own client as raw text, so tests can search
        // it for titles.
        return new ApiClient(RuntimeEnvironment.getApplication()).getTopicsOfPlat(1, 1, 1);
    }

    static int shownImage(android.widget.ImageView icon) {
        // Returns the resource id the shown bitmap was made from, which tells the radio icon
        // states apart.
        return shadowOf(((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void postsTitleContentAndPhotos() throws Exception {
        logIn(server.state(), "13800000001");
        ActivityController<PostViewActivity> c = open();
        PostViewActivity a = c.get();
        a.closeButton.performClick();
        // Sending without a title is refused with the title error toast.
        assertEquals(a.getString(R.string.huodong_post_title_error), toast());

        a.titleEdit.setText("我的舰队");
        a.wishEdit.setText("看图");
        a.photoTab.performClick();
        // Tapping the first photo slot opens the picker.
        a.photoImages[0].performClick();
        assertEquals(PicMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File png = dir.newFile("fleet.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicSelection.selectedImages = new ArrayList<>();
        PicSelection.selectedImages.add(png.getPath());
        // The filled selection acts as the picker's result, and the pause and resume make slot 0
        // show the photo.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.photoItemViews[0].getVisibility());

        a.closeButton.performClick();
        await(a::isFinishing);
        assertEquals(a.getString(R.string.sy_post_toast_send_succ), toast());
        String posts = circlePosts();
        // The JSON-escaped "upload\/t" path in the stored post shows the photo went up with it.
        assertTrue(posts, posts.contains("我的舰队") && posts.contains("upload\\/t"));
    }

    /** Posts the title with one picked photo, as the picker leaves it, and waits for the reply. */
    static PostViewActivity postPhoto(String title, File photo) throws Exception {
        ActivityController<PostViewActivity> c = open();
        PostViewActivity a = c.get();
        a.titleEdit.setText(title);
        a.wishEdit.setText("看图");
        a.photoTab.performClick();
        PicSelection.selectedImages = new ArrayList<>();
        PicSelection.selectedImages.add(photo.getPath());
        c.pause().resume();
        ToastUtils.lastToastTime = 0;
        // Both resets make the await below wait for this post's own toast rather than an earlier
        // one.
        ShadowToast.reset();
        a.closeButton.performClick();
        await(() -> toast() != null);
        return a;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsSentAtLowestQualityAndAnUnreadableOneIsNotSentAsTheLastOne() throws Exception {
        logIn(server.state(), "13800000001");
        // a big square photo full of detail stays over 100KB down to quality 0
        int side = 3200;
        int[] pixels = new int[side * side];
        java.util.Random random = new java.util.Random(1);
        // 0xff000000 sets full alpha on every pixel, and seed 1 makes the image identical on every
        // run.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        File big = dir.newFile("big.jpg");
        try (FileOutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PostViewActivity a = postPhoto("大图", big);
        assertEquals(a.getString(R.string.sy_post_toast_send_succ), toast());
        assertTrue(circlePosts().contains("大图"));

        File broken = dir.newFile("broken.jpg");
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        a = postPhoto("坏图", broken);
        // The unreadable file makes the send fail, and no post with its title reaches the server.
        assertEquals(a.getString(R.string.sy_post_toast_send_fail), toast());
        assertTrue(!circlePosts().contains("坏图"));
    }

    @Test
    public void redPacketChecksTheAmountAndAsksToPayWhenTheWalletIsShort() throws Exception {
        String uid = logIn(server.state(), "13800000001");
        PostViewActivity a = open().get();
        a.textTab.performClick();
        assertEquals("红包驾到", a.titleEdit.getText().toString());
        a.amountEdit.setText("6000");
        a.countEdit.setText("2");
        a.closeButton.performClick();
        // 6000 across 2 packets is refused with the 5000-limit toast.
        assertEquals("红包金额不能超过5000", toast());

        a.amountEdit.setText("5");
        // 5 is within the limit but the wallet is short, so the buy dialog appears and nothing is
        // posted.
        a.closeButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.buy_dialog_text) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.hint_vip_expired), ((TextView) pay.findViewById(R.id.buy_dialog_text)).getText().toString());
        assertTrue(!circlePosts().contains("红包驾到"));

        server.state().setBalance(uid, 10);
        ToastUtils.lastToastTime = 0;
        a.closeButton.performClick();
        await(a::isFinishing);
        // With the balance at 10, a single packet of 5 leaves 5.0.
        assertEquals(5.0, server.state().balance(uid), 0.001);
        String posts = circlePosts();
        assertTrue(posts, posts.contains("红包驾到") && posts.contains("\"hasHB\":1"));
    }

    @Test
    public void groupRedPacketIsPaidAndOpensForOthers() throws Exception {
        String uid = logIn(server.state(), "13800000001");
        server.state().setBalance(uid, 10);
        PostViewActivity a = open().get();
        a.textTab.performClick();
        a.singleTypeIcon.performClick(); // group: the amount is per packet
        assertEquals(R.drawable.sy_post_radio_on, shownImage(a.groupTypeIcon));
        a.groupTypeIcon.performClick();  // back to single
        assertEquals(R.drawable.sy_post_radio_on, shownImage(a.singleTypeIcon));
        a.groupTypeIcon.performClick();
        a.amountEdit.setText("3");
        a.countEdit.setText("2");
        a.closeButton.performClick();
        await(a::isFinishing);
        // A group of 2 packets at 3 each costs 6, taking the balance from 10 to 4.0; the server
        // records num 2 and total "6.00".
        assertEquals(4.0, server.state().balance(uid), 0.001);
        org.json.JSONArray packets = new org.json.JSONArray(server.state().dump("hongbao"));
        org.json.JSONObject packet = packets.getJSONObject(packets.length() - 1);
        assertEquals(2, packet.getInt("num"));
        assertEquals("6.00", packet.getString("total"));

        String topic = packet.getString("topic_id");
        logIn(server.state(), "13800000002");
        // A second user grabs from that topic and receives one share of 3.00.
        String grab = new ApiClient(RuntimeEnvironment.getApplication()).getHongBao(topic);
        assertTrue(grab, grab.contains("3.00"));
    }
}
