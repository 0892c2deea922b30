/*
 * Runnable that builds the activity's helpers, then calls finishLoading to hand control back to
 * the UI thread.
 */
package com.sy.syvip.test;

class InitTask implements Runnable {
	final TestActivity activity;

	InitTask(TestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// 初始化帮助工具类
		activity.initHelpers();
		// 加载数据完毕，停止加载动画
		activity.finishLoading();
	}
}
