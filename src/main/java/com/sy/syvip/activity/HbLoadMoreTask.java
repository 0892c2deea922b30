/*
 * Loads the next page for the current tab in the background and appends it to that tab's
 * accumulated array. The adapter is then updated on the UI thread. pageData and historyData hold
 * only the latest page. When the latest page is empty, no fetch is made and load-more is switched
 * off.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

class HbLoadMoreTask extends AsyncTask<Void, Void, String[]> {
	
	final HbActivity activity;

	HbLoadMoreTask(HbActivity a) {
		activity = a;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		
		if (activity.fetchPage == 2) {
			activity.adapter.updateData(activity.records, activity.imageUrl);
			activity.refreshLayout.finishLoadMore();
			
			if (activity.pageData == null || activity.pageData.length() == 0) {
				activity.refreshLayout.setLoadMoreEnabled(false);
			}
		} else {
			activity.adapter.updateData(activity.listData, activity.imageUrl);
			activity.refreshLayout.finishLoadMore();
			
			if (activity.historyData == null || activity.historyData.length() == 0) {
				activity.refreshLayout.setLoadMoreEnabled(false);
			}
		}
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {
			if (activity.fetchPage == 2) {
				if (activity.pageData == null || activity.pageData.length() == 0)
					return null;

				// The holder is cleared before fetching. If the fetch sets nothing, it stays null
				// and onPostExecute disables load-more.
				activity.pageData = null;
				// Example: dataPage 1 becomes 2, so the second page is requested.
				activity.dataPage++;
				activity.fetchRewardList();

				if (activity.pageData != null) for (int i = 0; i < activity.pageData.length(); i++) {
					try {
						// Each item is appended as a string. An item that fails is skipped, and
						// the rest still append.
						activity.records.put(activity.pageData.getString(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else { 
				if (activity.historyData == null || activity.historyData.length() == 0)
					return null;

				activity.historyData = null;
				activity.historyPage++;
				activity.fetchRewardInfo();

				if (activity.historyData != null) for (int i = 0; i < activity.historyData.length(); i++) {
					try {
						activity.listData.put(activity.historyData.getString(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
