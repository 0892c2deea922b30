/*
 * Closes the coupon progress dialog on the UI thread, then passes claimStatus and couponCount to
 * the callback.
 */
package com.sy.syvip.tool;

/**
 * 优惠券 请求结果
 * 
 */
class CouponResultTask implements Runnable {
	final CouponRequestTask	task;

	CouponResultTask(CouponRequestTask requestTask) {
		this.task = requestTask;
	}
	
	@Override
	public void run() {
		task.claimer.dismissProgress();
		task.callback.onPair(task.claimer.claimStatus, task.claimer.couponCount);
	}
}
