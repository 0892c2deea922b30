/*
 * Walks the settings screen for a logged-in user with the app started. The clear-cache row opens
 * the about screen, whose first item copies a contact line to the clipboard. The feedback row
 * opens InfoActivity. Logout asks for confirmation: cancel closes the dialog and keeps the user
 * id, while confirm clears the static user id and the stored u_id. A new settings screen then
 * offers login instead of logout.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import backend.StubServerRule;

import com.sy.syvip.prefs.AppDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SetActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void aboutProfileAndLogout() throws Exception {
        Account.logIn(server.state(), "13800000001");
        // startApp runs after logIn, so the launched app reads that login into the statics the
        // logout later clears.
        Account.startApp();
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("退出登录", a.logoutText.getText().toString());

        // This row leads to MsgAboutFeekActivity, which is followed from the settings screen.
        a.clearCacheLayout.performClick();
        MsgAboutFeekActivity about = Community.follow(a, MsgAboutFeekActivity.class);
        about.layoutItemOne.performClick();
        assertEquals("已复制到剪贴板", Community.toast());
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("客服QQ：10000", clip.getText().toString());

        a.feedbackLayout.performClick();
        Community.follow(a, InfoActivity.class);

        a.logoutText.performClick();
        a.cancelButton.performClick();                       // 取消: still logged in
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The static user id is the login the logout must keep on cancel and clear on confirm.
        assertTrue(StartActivity.userId != null);
        a.logoutText.performClick();
        assertEquals("确定", a.confirmButton.getText().toString());
        a.confirmButton.performClick();
        // Logout finishes asynchronously, so the static user id is polled before the stored copy
        // is checked.
        Community.await(() -> StartActivity.userId == null);
        assertEquals(null, new AppDataStore(a).readData("u_id"));
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A fresh screen reads the cleared login and labels the button for logging in.
        assertEquals("登录", again.logoutText.getText().toString());
    }
}
