/*
 * Shows a reward-sharing page: a WebView loads the activity URL from ApiClient with JavaScript and
 * file access enabled, and three buttons share a referral link. Each share tap sets
 * StartActivity.startFlag and isRunning, then builds a new share helper. The shared link is always
 * shareUrlPrefix followed by StartActivity.userId. Only the Weibo helper is kept for later,
 * because onActivityResult and onNewIntent forward their data to it.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sy.syvip.R;
import com.sy.syvip.share.weibo.WeiboShare;
import com.sy.syvip.share.wechat.WeChatShare;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.view.ProgressBarshareView;
import com.umeng.analytics.MobclickAgent;

public class SpreadActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private RelativeLayout backLayout;
    WebView webView;
	ProgressBarshareView shareProgressBar;

    /**
     * 微信接口
     */
    private WeChatShare shareHelper;
    
    /**
     * Stays null until the first Weibo tap, which is why both forwarding methods check it.
     */
    private WeiboShare imageShareHelper;
    private String rewardShareText="我已领了30元，你还不赶快领？";
    private String qqShareText="星河手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
    private String wechatShareText="我已领到30元，还不赶快来领？星河手游平台送你海量现金券，痛快玩手游！免费享受，还不赶紧来？";
    /**
     * Completed at share time by appending StartActivity.userId, for example prefix plus "42" when
     * the user id is 42.
     */
    private String shareUrlPrefix = "http://act.reward.example/activitys/reward?u_id=";
    
	private void initViews() {
        wechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
        weiboLayout = (LinearLayout) findViewById(R.id.weibo_layout);
        backLayout = (RelativeLayout) findViewById(R.id.share_back_layout);
        backLayout.setOnClickListener(this);
        shareProgressBar = (ProgressBarshareView) findViewById(R.id.progressbar_id);
        // Called only after all three layouts have been found, since it sets listeners on them.
        bindClickListeners();

        webView = (WebView) this.findViewById(R.id.share_webview);
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        webView.getSettings().setJavaScriptEnabled(true); //设置支持javascript
		webView.getSettings().setSupportZoom(false);
		// The URL comes from a new ApiClient, and the page's callbacks go to SpreadWebViewClient
		// and SpreadChromeClient.
		webView.loadUrl(new ApiClient(this).getActivityUrl());
        webView.setWebViewClient(new SpreadWebViewClient(this));
        webView.setWebChromeClient(new SpreadChromeClient(this));
	}

    private void bindClickListeners() {
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only after a Weibo share has created the helper.
        if (imageShareHelper != null) {
            imageShareHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	public void onClick(View view) {
		// Every share branch writes a different startFlag (2 for the WeChat row, 1 for the QQ row,
		// 3 for the Weibo row) and sets isRunning before launching.
		switch(view.getId())
		{
		case R.id.share_back_layout:
			finish();
			break;
		case R.id.wechat_layout:
			StartActivity.startFlag = 2;
			StartActivity.isRunning = true;
			shareHelper = new WeChatShare(this, BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher_share), ""+wechatShareText, wechatShareText,
                    shareUrlPrefix+StartActivity.userId);
			// The WeChat row calls shareToWeChat with 1, while the QQ row below builds the same
			// helper type with different texts and passes 0.
			shareHelper.shareToWeChat(1);
			break;
		case R.id.qq_layout:
			StartActivity.startFlag = 1;
			StartActivity.isRunning = true;
			shareHelper = new WeChatShare(this, BitmapFactory.decodeResource(getResources(),
	                R.drawable.ic_launcher_share), rewardShareText, qqShareText,
	                shareUrlPrefix+StartActivity.userId);
			shareHelper.shareToWeChat(0);
			break;
		case R.id.weibo_layout:
			StartActivity.startFlag = 3;
			StartActivity.isRunning = true;
			imageShareHelper = new WeiboShare(this);
			// Weibo is given the long text and the same referral link as the other targets.
			String cutText4 = ""+wechatShareText;
	        String linkUrl4 = shareUrlPrefix+StartActivity.userId;
            imageShareHelper.startShare(cutText4,linkUrl4);
			break;
		}
		
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_share);
        initViews();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches the Weibo helper only if a Weibo share created it.
        if (imageShareHelper != null) {
                imageShareHelper.handleNewIntent(intent);
            
        }
    }
    
	@Override
	protected void onPause()
	{
		super.onPause();
		 MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
