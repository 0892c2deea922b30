/*
 * AsyncTask that simulates a refresh. After a one-second sleep off the UI thread it resets
 * pageCount to 2; then, on the UI thread, it ends the refresh and pushes the count to the adapter.
 */
package com.sy.syvip.test;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
	final TestActivity activity;

	RefreshTask(TestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 模拟联网
		try {
			Thread.sleep(1000);
			activity.pageCount = 2;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Void unused) {
		// 获取数据完成，隐藏header view
		activity.refreshLayout.finishRefresh();
		activity.adapter.setCount(activity.pageCount);
	}

}
