/*
 * Re-fetches reward info, replaces listData with the fetched page and calls showList.
 */
package com.sy.syvip.activity;

class HbRefreshRunnable implements Runnable {
	
	final HbActivity activity;

	HbRefreshRunnable(HbActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.fetchRewardInfo();
		activity.listData = activity.historyData;
		activity.showList();
	}
}
