/*
 * Shows a web page in a WebView, taking the URL and display options from the launching intent's
 * extras, and closes at once when there are no extras. A "state" extra decides whether the VIP
 * banner and info area are shown and whether the bottom area responds to clicks. The page gets a
 * JavaScript object named "webvip" built around a WeiboShare instance. That same instance also
 * receives the activity results and new intents forwarded by the lifecycle callbacks.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.share.weibo.WeiboShare;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.Weburl;
import com.sy.syvip.view.ProgressBarView;
import com.umeng.analytics.MobclickAgent;

public class VipWebActivity extends BaseActivity {
    WebView webView; // 网页视图
    ProgressBarView progressBar; // 加载进度条
    String responseUrl; // 链接地址
    private Weburl jsBridge; // JavaScript控制类
    LinearLayout actionLayout; // 按钮区域
    private LinearLayout vipInfoLayout; // vip信息区域
    private RelativeLayout vipBannerLayout; // vip框区域
    private TextView vipTextView; // vip文本区域
    private View.OnClickListener clickListener = new VipWebClickListener(this);

    private WeiboShare payHelper; // 微博分享

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // payHelper stays null when onCreate finished early for lack of extras, so this check
        // keeps the callback from failing in that case.
        if (payHelper != null) {
            payHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Returning here skips setContentView, so every view field and payHelper stays null
            // for this instance.
            finish();
        } else {
            responseUrl = extras.getString("responseURL");
            setContentView(R.layout.vipweb);
            vipBannerLayout = (RelativeLayout) findViewById(R.id.web_topbar_container);
            vipInfoLayout = (LinearLayout) findViewById(R.id.web_vip_frame);
            actionLayout = (LinearLayout) findViewById(R.id.my_bottom_layout);
            vipTextView = (TextView) findViewById(R.id.vip_banner_button);
            // Only a value of 1 shows the VIP areas; a missing key reads as 0 and hides them. For
            // example, a "vip" extra of 3 yields the text "示例平台VIP3特权".
            if (extras.getInt("state") == 1) {
                vipBannerLayout.setVisibility(View.VISIBLE);
                vipInfoLayout.setVisibility(View.VISIBLE);
                actionLayout.setOnClickListener(clickListener);
                vipTextView.setText("示例平台VIP" + extras.getInt("vip") + "特权");
            } else {
                vipBannerLayout.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.GONE);
            }
            // 初始化加载进度条
            progressBar = (ProgressBarView) findViewById(R.id.activity_progress_bar);
            // 初始化浏览器
            webView = (WebView) findViewById(R.id.vip_web_view);
            webView.getSettings().setAllowFileAccess(true);
            // JavaScript must be on for the page to call the "webvip" object added below.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            DebugLog.log("urlstr==" + responseUrl);
            payHelper = new WeiboShare(this);
            // The bridge gets the same payHelper that onActivityResult and onNewIntent forward to,
            // so results reach the object the page used.
            jsBridge = new Weburl(this, payHelper);
            webView.addJavascriptInterface(jsBridge, "webvip");
            webView.loadUrl(responseUrl);
            webView.setVerticalScrollbarOverlay(true);
            webView.setWebViewClient(new VipWebViewClient(this));
            webView.setWebChromeClient(new VipWebChromeClient(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (payHelper != null) {
            payHelper.handleNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so Umeng can measure time on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
