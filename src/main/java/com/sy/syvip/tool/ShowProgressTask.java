/*
 * Runnable that shows the coupon-claim progress dialog on the UI thread, replacing any dialog that
 * is already showing.
 */
package com.sy.syvip.tool;

import android.app.ProgressDialog;

/**
 * 显示进度
 *
 */
class ShowProgressTask implements Runnable {
	final CouponManager	owner;
	
	ShowProgressTask(CouponManager manager) {
		this.owner = manager;
	}
	
	@Override
	public void run() {
		owner.dismissProgress();// 隐藏进度 
		// The dialog cannot be cancelled by the user; it stays until dismissProgress is called.
		owner.progressDialog = ProgressDialog.show(owner.context, null, "领取中......", false, false);
	}
}
