/*
 * Prepares app lists for display and claims VIP coupons. The JSON helpers mark each app as
 * installed or collected. Claiming first logs in through the SDK and reports the result through
 * LoginCallback. A separate requestCoupon call then shows a progress dialog and runs
 * CouponRequestTask on a new thread. That task fills couponCount and claimStatus, and
 * CouponResultTask reads both back on the UI thread.
 */
package com.sy.syvip.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.callback.TwoIntCallback;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.CollectCache;
import com.seldalio.main.SdkLoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP优惠券管理 获取优惠券
 * 
 */
public class CouponManager {
	Context							context;
	com.sy.syvip.prefs.AppDataStore		localStore;
	private CollectCache			collectStore;
	ProgressDialog					progressDialog;
	/**
	 * Game coupon count from the last successful reply. It is only overwritten when a reply
	 * includes gamecoupon.
	 */
	int								couponCount;
	/**
	 * Set to 0 before each request and to 1 by CouponRequestTask on success. It is passed to the
	 * callback as the first value.
	 */
	int								claimStatus;
	
	/**
	 * 创建
	 * 
	 * @param context
	 */
	public CouponManager(Context context) {
		this.context		= context;
		this.localStore		= new AppDataStore(context);
		this.collectStore	= new CollectCache(context);
	}
	
	/**
	 * 标记应用安装状态
	 * 
	 * @param apps
	 * @return 安装状态数据
	 */
	public JSONArray markInstallStatus(JSONArray apps) {
		// Mutates the array in place and returns the same array. An entry whose p_name is missing
		// is skipped, and its earlier fields stay as they were.
		int	count = apps.length();
		
		for (int i=0; i<count; i++) {
			try {
				// Every entry starts unselected, so a list that was reused loses any earlier
				// selection.
				apps.getJSONObject(i).put("isselect", false);
				
				if (AppUtils.isInstalled(context, apps.getJSONObject(i).getString("p_name"))) {
					apps.getJSONObject(i).put("isinstall", true);
				} else {
					apps.getJSONObject(i).put("isinstall", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return apps;
	}
	
	/**
	 * 标记一个应用状态
	 * 
	 * @param app
	 * @return
	 */
	public JSONObject markStatus(JSONObject app) {
		try {
			if (AppUtils.isInstalled(context, app.getString("p_name")))
				app.put("isinstall", true);
			else {
				app.put("isinstall", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs in its own try block, so the collection flag is still set when the install
		// check above fails.
		try {
			if (collectStore.hasId(app)) {
				app.put("iscollect", true);
			} else {
				app.put("iscollect", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return app;
	}
	
	public void dismissProgress() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.cancel();
		}
	}
	
	/**
	 * SDK 登录
	 * 
	 * @param activityContext
	 * @param callback
	 */
	public void claimCoupon(Context activityContext, BooleanCallback callback) {
		// The activity context must be an Activity because of the cast. The login result comes
		// back through LoginCallback, which stores the credentials and then calls the callback.
		SdkLoginManager.getInstance((Activity) activityContext).login("120", new LoginCallback(this, callback));
	}
	
	public void requestCoupon(String userId, String sign, TwoIntCallback callback) {
		// Resetting the status first means a failed request reports 0. The context must be an
		// Activity because both the progress dialog and the final result are posted to its UI
		// thread.
		this.claimStatus = 0;
		((Activity) this.context).runOnUiThread(new ShowProgressTask(this));
		new Thread(new CouponRequestTask(this, userId, sign, callback)).start();
	}
}
