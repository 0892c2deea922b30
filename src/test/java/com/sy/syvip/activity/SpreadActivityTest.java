/*
 * Checks the invite page. It loads the activity URL into its web view. A tap on wechat_layout with
 * that app missing only toasts. A share through the weibo_layout helper, answered as successful,
 * is recorded on the server and raises the user's coupon count by one.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.StubServerRule;

import com.sina.weibo.sdk.api.share.c;
import com.sy.syvip.R;
import com.sy.syvip.share.weibo.WeiboShare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class SpreadActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void showsInvitePageAndSharesIt() throws Exception {
        StartActivity.instance = null;                         // no main screen from an earlier test
        String uid = Account.logIn(server.state(), "13800000001");
        // The coupon count is read before anything is shared, so the later assertion expects
        // exactly one more.
        int coupon = server.state().coupon(uid);
        SpreadActivity a = Robolectric.buildActivity(SpreadActivity.class).setup().get();
        assertEquals("https://api.example/Infos/activity", shadowOf(a.webView).getLastLoadedUrl());

        a.findViewById(R.id.wechat_layout).performClick();
        assertEquals("亲,您还未安装微信无法分享哟", Community.toast());   // the WeChat stand-in

        a.findViewById(R.id.weibo_layout).performClick();
        // The share helper is a private field of the activity, read by reflection so the test can
        // hand it the share result directly.
        WeiboShare weibo = ReflectionHelpers.getField(a, "imageShareHelper");
        c reply = new c();                                     // the Weibo app answers: shared
        reply.b = 0;
        weibo.a(reply);
        // The share row is written asynchronously with this user's id; once it appears, the coupon
        // count and the row's target value of 3 are checked.
        Community.await(() -> server.state().dump("shares").contains("\"u_id\":\"" + uid + "\""));
        assertEquals(coupon + 1, server.state().coupon(uid));
        assertTrue(server.state().dump("shares").contains("\"target\":3"));
    }
}
