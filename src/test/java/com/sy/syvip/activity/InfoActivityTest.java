/*
 * Edits the logged-in user's profile on the info screen. Once the app has started and the me tab
 * shows a nickname, the screen loads the user's nickname and mobile and rejects an empty nickname.
 * It then saves a new nickname, a new sex and an avatar picked through the picture screen. Saving
 * finishes the screen, and the me tab and the stub server's stored user are checked for the new
 * values.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.post.pic.PicMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class InfoActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void editsNickSexAndAvatar() throws Exception {
        String uid = Account.logIn(server.state(), "13800000001");
        StartActivity start = Account.startApp();
        start.findViewById(R.id.sel_own).performClick();       // the me tab
        // The me tab's fragment must exist with its text filled; until then meTabNick returns
        // null.
        Community.await(() -> meTabNick() != null);
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)).setup().get();
        Community.await(() -> a.nickNameInput != null && a.nickNameInput.length() > 0);
        assertEquals("小明", a.nickNameInput.getText().toString());
        assertEquals("13800000001", a.mobileText.getText().toString());

        a.nickNameInput.setText("");
        a.actionButton.performClick();
        assertEquals("请输入内容", Community.toast());

        a.nickNameInput.setText("新昵称");
        // dialogLayout opens the sex choices. femaleLayout picks one, which shows on screen as 女
        // and is stored by the server as 2.
        a.dialogLayout.performClick();
        a.femaleLayout.performClick();
        assertEquals("女", a.sexText.getText().toString());
        a.avatarLayout.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PicMainActivity.class.getName(), pick.getComponent().getClassName());
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file back through the filepath extra, the way the picture screen returns it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filepath", png.getPath()));
        a.actionButton.performClick();
        Community.await(a::isFinishing);
        Community.await(() -> "新昵称".equals(meTabNick()));

        JSONArray users = new JSONArray(server.state().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            // Only the logged-in user's record is checked; once the upload has replaced the icon,
            // it must differ from the seeded path.
            if (!uid.equals(u.optString("u_id"))) continue;
            assertEquals("新昵称", u.getString("nick_name"));
            assertEquals(2, u.getInt("sex"));
            assertTrue(u.getString("icon"), !u.getString("icon").equals("head/10001.png"));
        }
    }

    private static String meTabNick() {
        // FragmentOwn.instance is null until the me tab is created; the tab shows the nickname in
        // its txt_phone view.
        View own = FragmentOwn.instance == null ? null : FragmentOwn.instance.getView();
        return own == null ? null : ((TextView) own.findViewById(R.id.txt_phone)).getText().toString();
    }
}
