/*
 * Background request that claims a VIP coupon. On the success code it stores the uvip object and
 * the optional coupon count, shows a toast and sets claimStatus to 1. Every outcome, including a
 * null or malformed reply, ends by posting CouponResultTask to the UI thread.
 */
package com.sy.syvip.tool;

import android.app.Activity;

import com.sy.syvip.R;
import com.sy.syvip.callback.TwoIntCallback;

import org.json.JSONObject;

/**
 * 优惠券请求任务
 *
 */
class CouponRequestTask implements Runnable {
	final CouponManager	claimer;
	final String	userId;
	final String	sign;
	final TwoIntCallback	callback;
	
	CouponRequestTask(CouponManager manager, String userId, String sign, TwoIntCallback callback) {
		this.claimer	= manager;
		this.userId		= userId;
		this.sign		= sign;
		this.callback	= callback;
	}
	
	@Override
	public void run() {
		// The network call runs on this worker thread. A null string means no reply and falls
		// through to the invalid-coupon toast.
		String	str	= new ApiClient(claimer.context).getVipCoupon(userId, sign);
		
		if (str != null) {
			try {
				JSONObject	obj = new JSONObject(str);
				
				if ("0000".equals(obj.getString("code"))) {
					// The uvip object is saved before gamecoupon is read. If reading the count
					// throws, the stored VIP data stays, but claimStatus is still 0.
					claimer.localStore.setLq(obj.getJSONObject("uvip").toString());
					
					if (obj.has("gamecoupon")) {
						claimer.couponCount = obj.getInt("gamecoupon");
					}
					
					AppUtils.showToast(claimer.context, R.string.label_vip_coupon_get_success);
					claimer.claimStatus = 1;
				} else {
					AppUtils.showToast(claimer.context, obj.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast(claimer.context, R.string.label_vip_coupon_no_valid);
			}
		} else {
			AppUtils.showToast(claimer.context, R.string.label_vip_coupon_no_valid);
		}
		
		((Activity) claimer.context).runOnUiThread(new CouponResultTask(this));
	}
}
