/*
 * Checks that the VIP web page loads the URL it is started with and that links and the JavaScript
 * interface registered as webvip reach the app. Same-site links stay in the view and other sites
 * go out as an intent. The page calls copy text, open the VIP game page, share, open the me tab's
 * VIP page and open a game's detail. The app is logged in and started first through the Community
 * helpers, which also supply the toast, follow and await steps.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import backend.StubServerRule;

import com.seldalio.main.ToastUtils;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.Weburl;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class VipWebActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void pageCallsReachTheApp() throws Exception {
        Account.logIn(server.state(), "13800000001");
        Account.startApp();
        // a home banner
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipWebActivity.class)
                .putExtra("state", 2).putExtra("responseURL", "http://api.example/Infos/game/1");
        VipWebActivity a = Robolectric.buildActivity(VipWebActivity.class, intent).setup().get();
        assertEquals("http://api.example/Infos/game/1", shadowOf(a.webView).getLastLoadedUrl());
        // a link on the page: the same site stays in the view, another site goes to the browser
        VipWebViewClient links = (VipWebViewClient) shadowOf(a.webView).getWebViewClient();
        links.shouldOverrideUrlLoading(a.webView, "http://api.example/Infos/game/2");
        links.shouldOverrideUrlLoading(a.webView, "http://act.example/x");
        // Only the same-site link becomes the last loaded URL; the other is started as an intent
        // carrying that URI.
        assertEquals("http://api.example/Infos/game/2", shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(Uri.parse("http://act.example/x"), shadowOf(a).getNextStartedActivity().getData());
        Weburl page = (Weburl) shadowOf(a.webView).getJavascriptInterface("webvip");

        // The padding is trimmed before the text reaches the clipboard.
        page.copyText(" http://act.example/x ");
        assertEquals("复制成功", Community.toast());
        assertEquals("http://act.example/x", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // The same game JSON string is reused later to check that the detail intent passes it
        // through unchanged.
        String game = new JSONObject().put("id", 1).put("name", "星际远征").put("icon", "").put("p_name", "com.example.game1").toString();
        page.gameVip(game);
        VipGameActivity vip = Community.follow(a, VipGameActivity.class);
        // The VIP game page lists five entries once loaded.
        Community.await(() -> vip.listAdapter.getCount() == 5);

        ToastUtils.lastToastTime = 0;
        page.shareWechat("邀请好友", "一起来玩", "http://act.example/x");
        assertEquals("亲,您还未安装微信无法分享哟", Community.toast());      // the WeChat stand-in
        page.shareWeibo("邀请好友", "http://act.example/x");

        page.vipJieshao(3);                                   // the me tab's VIP page
        // Argument vip 3 on the me tab's fragment shows the page call reached it.
        Community.await(() -> FragmentOwn.instance != null && FragmentOwn.instance.getArguments() != null
                && FragmentOwn.instance.getArguments().getInt("vip") == 3);

        page.intoGameDetail(game);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(game, detail.getStringExtra("game"));
        // Opening a game's detail also finishes the web page.
        assertTrue(a.isFinishing());
    }
}
