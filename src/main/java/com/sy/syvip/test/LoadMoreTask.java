/*
 * AsyncTask that simulates fetching more rows. After a one-second sleep off the UI thread it adds
 * 10 to the activity's pageCount; then, on the UI thread, it ends load-more and pushes the count
 * to the adapter.
 */
package com.sy.syvip.test;

import android.os.AsyncTask;

class LoadMoreTask extends AsyncTask<Void, Void, Void> {
	final TestActivity activity;

	LoadMoreTask(TestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 模拟联网
		try {
			Thread.sleep(1000);
			activity.pageCount += 10;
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
		// 获取数据完成，结束加载更多
		activity.refreshLayout.finishLoadMore();
		activity.adapter.setCount(activity.pageCount);
	}
}
