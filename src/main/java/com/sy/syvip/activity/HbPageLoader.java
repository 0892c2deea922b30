/*
 * Fetches the first page for the selected tab only when that tab's accumulated list is null or
 * empty, then calls refreshUi in every case. The page counter is reset to 1 before fetching. The
 * fetched page becomes the accumulated list.
 */
package com.sy.syvip.activity;

class HbPageLoader implements Runnable {
	
	final HbActivity activity;

	HbPageLoader(HbActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.fetchPage == 2) {
			if (activity.records == null || activity.records.length() == 0) {
				activity.refreshLayout.finishRefresh();
				activity.refreshLayout.setLoadMoreEnabled(true);
				activity.dataPage = 1;
				
				activity.fetchRewardList();
				activity.records = activity.pageData;
			}
		} else {
			if (activity.listData == null || activity.listData.length() == 0) {
				activity.refreshLayout.finishRefresh();
				activity.refreshLayout.setLoadMoreEnabled(true);
				activity.historyPage = 1;
				
				activity.fetchRewardInfo();
				activity.listData = activity.historyData;
			}
		}
		
		activity.refreshUi();
	}
}
