/*
 * Opens the share dialog over a bare activity and presses its WeChat, timeline and Weibo buttons.
 * It checks the StartActivity.startFlag value each button sets and the toast shown when WeChat is
 * missing. The Weibo path is finished by handing the dialog's WeiboShare a reply object, after
 * which the server records the share and credits the user. A second dialog, built with 1 as its
 * last argument, shows a layout without the WeChat button.
 */
package com.sy.syvip.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import backend.StubServerRule;

import com.seldalio.main.ToastUtils;
import com.sina.weibo.sdk.api.share.c;
import com.sy.syvip.R;
import com.sy.syvip.activity.Community;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.share.weibo.WeiboShare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class ShareDialogTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void sharesThroughEachButtonAndReportsWeibo() throws Exception {
        String uid = Community.logIn(server.state(), "13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog d = new ShareDialog(host, "星际远征", "一起来玩", "一起来玩星际远征", "http://act.share.example/g/1", 0);
        d.show();
        d.findViewById(R.id.dialog_wechat_share_button).performClick();
        // startFlag records the channel used: 1 for WeChat, 2 for timeline and 3 for Weibo.
        assertEquals(1, StartActivity.startFlag);
        assertEquals("亲,您还未安装微信无法分享哟", Community.toast());   // the WeChat stand-in
        // Reset between the two identical toasts, as the tests do whenever a second toast must be
        // read.
        ToastUtils.lastToastTime = 0;
        d.findViewById(R.id.dialog_timeline_share_button).performClick();
        assertEquals(2, StartActivity.startFlag);
        assertEquals("亲,您还未安装微信无法分享哟", Community.toast());

        d.findViewById(R.id.dialog_weibo_share_button).performClick();
        assertEquals(3, StartActivity.startFlag);
        // weiboShare is private, so reflection fetches the instance the dialog created.
        WeiboShare weibo = ReflectionHelpers.getField(d, "weiboShare");
        c reply = new c();                                     // the Weibo app answers: shared
        reply.b = 0;
        // a(...) takes the reply; the share is reported to the server asynchronously, hence the
        // wait on the shares table for this user's id.
        weibo.a(reply);
        Community.await(() -> server.state().dump("shares").contains("\"u_id\":\"" + uid + "\""));
        // After the share credit, the seeded user's coupon count is 13.
        assertEquals(13, server.state().coupon(uid));

        ShareDialog timelineOnly = new ShareDialog(host, "t", "c", "s", "http://act.share.example/g/1", 1);
        timelineOnly.show();
        // In mode 1 the WeChat button is absent from the layout, so findViewById gives null.
        assertNull(timelineOnly.findViewById(R.id.dialog_wechat_share_button));
    }
}
