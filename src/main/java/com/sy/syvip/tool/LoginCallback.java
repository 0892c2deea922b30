/*
 * Receives the SDK login result for CouponManager. On the success code it saves u_id and sign both
 * in StartActivity's static fields and in local storage, then reports true. Any other code, or a
 * null bundle, reports false and leaves stored credentials unchanged.
 */
package com.sy.syvip.tool;

import android.os.Bundle;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.BooleanCallback;

/**
 * SDK 登录回调
 * 
 */
class LoginCallback implements com.seldalio.main.BundleListener {
	final CouponManager	claimer;
	final BooleanCallback	callback;
	
	LoginCallback(CouponManager manager, BooleanCallback callback) {
		this.claimer		= manager;
		this.callback		= callback;
	}
	
	@Override
	public void onResult(Bundle response) {
		DebugLog.log("request==" + response);
		
		if (response != null) {
			if ("0000".equals(response.getString("code"))) {
				StartActivity.userId	= response.getString("u_id");
				StartActivity.userSign = response.getString("sign");
				claimer.localStore.writeData("u_id", StartActivity.userId);
				claimer.localStore.writeData("sign", StartActivity.userSign);
				DebugLog.log("loginStartActivityuid=" + StartActivity.userId);
				callback.onToggle(true);
			} else {
				callback.onToggle(false);
			}
		} else {
			callback.onToggle(false);
		}
	}
}
