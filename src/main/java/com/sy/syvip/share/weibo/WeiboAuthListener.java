/*
 * Receives the outcome of a Weibo authorization started by WeiboShare. The no-argument a() shows a
 * cancel toast. a(Bundle) builds a token from the Bundle, stores it with WeiboTokenStore, shows
 * success and reports the share through the owning WeiboShare's ShareManager. An SDK exception is
 * only logged.
 */
package com.sy.syvip.share.weibo;

import android.os.Bundle;
import android.widget.Toast;

import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;

/**
 * 微博认证授权回调类。
 */
class WeiboAuthListener implements com.sina.weibo.sdk.a.c {
	final WeiboShare shareOwner;
	WeiboAuthListener(WeiboShare share){
		shareOwner = share;
	}
	
	@Override
	public void a() {
		Toast.makeText(shareOwner.context, "分享取消", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Bundle values) {
		DebugLog.log("onComplete");
		com.sina.weibo.sdk.a.b accessToken = com.sina.weibo.sdk.a.b.a(values);
		WeiboTokenStore.saveToken(shareOwner.context, accessToken);
		AppUtils.showToast(shareOwner.context, "分享成功"); 
		shareOwner.manager.submit();
	}

	@Override
	public void a(com.sina.weibo.sdk.c.c e) {
		DebugLog.log("onWeiboException=="+e.getMessage());
	}
}
