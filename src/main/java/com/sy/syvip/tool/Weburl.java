/*
 * Object whose @JavascriptInterface methods can be called from page script in a WebView. They show
 * toasts, copy text to the clipboard, open the VIP or game detail screens, share to WeChat or
 * Weibo, and switch StartActivity's fragment. Most calls catch their own exceptions and only print
 * them, or show a failure toast when sharing.
 */
package com.sy.syvip.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import com.sy.syvip.R;
import com.sy.syvip.activity.MainDetailActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.share.wechat.WeChatShare;
import com.sy.syvip.share.weibo.WeiboShare;
import com.umeng.analytics.MobclickAgent;

/**
 * 跳转
 */
public class Weburl {
	private Context context;
	/**
	 * Fetched from the context on the first copyText call and reused afterwards.
	 */
	private ClipboardManager mClipboard = null;
	private WeChatShare wxShare;
	private WeiboShare weiBoShare;

	public Weburl(Context context, WeiboShare weiboView) {
		this.context = context;
		this.weiBoShare = weiboView;
	}

	@JavascriptInterface
	public void alertText(String text) {
		AppUtils.showToast(context, text);
	}

	/**
	 * 复制
	 */
	@SuppressLint("NewApi")
	@JavascriptInterface
	public void copyText(String str) {
		DebugLog.log("copyText");
		if (mClipboard == null)
			mClipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);

		mClipboard.setText(str.trim());

		AppUtils.showToast(context, R.string.copy_success);
	}

	/**
	 * 购买vip
	 */
	@JavascriptInterface
	public void gameVip(String id) {
		try {
			Intent intent = new Intent(context, VipGameActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("gameinfo", id);
			context.startActivity(intent);
			// The event is sent only if startActivity returned without throwing.
			MobclickAgent.onEvent(context,"10");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void intoGameDetail(String id) {
		try {
			// The current context is finished after the detail screen starts. If the context is
			// not an Activity, the cast throws after the screen has already started, and the catch
			// absorbs it.
			Intent intent = new Intent(context, MainDetailActivity.class);
			intent.putExtra("state", 2);
			intent.putExtra("game", id);
			context.startActivity(intent);
			MobclickAgent.onEvent(context,"1");
			((Activity) context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@JavascriptInterface
	public void  shareWechat(String title,String description,String url){
		try {
			wxShare = new WeChatShare(
					context,
					BitmapFactory.decodeResource(context
							.getResources(),
							R.drawable.logoimag), title,
					description, url);
			// Each share builds a new WeChatShare from the app logo; shareWechatTimeline differs
			// only by passing 1 and reusing the title as the description.
			wxShare.shareToWeChat(0);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(context, "分享失败!");
		}
	}
	@JavascriptInterface
	public void  shareWechatTimeline(String title,String url){
		try {
			wxShare = new WeChatShare(
					context,
					BitmapFactory.decodeResource(context
							.getResources(),
							R.drawable.logoimag), title,
					title, url);
			wxShare.shareToWeChat(1);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(context, "分享失败!");
		}
	}
	@JavascriptInterface
	public void  shareWeibo(String title,String url){
		try {
			// weiBoShare is whatever the constructor received; any failure here, including a null
			// value, shows the failure toast.
			weiBoShare.startShare(title, url);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(context, "分享失败!");
		}
	}
	@JavascriptInterface
	public void  vipJieshao(int index){
		try {
			// Nothing happens when StartActivity is not running.
			if(StartActivity.instance!=null){
				StartActivity.instance.showOwnFragment(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
