/*
 * Shows the selected tab's list on the UI thread. fetchPage 2 uses the outcome total and records,
 * and any other value uses the income total and listData. Load-more stays enabled only if the last
 * fetched page, pageData or historyData, had items. A null or empty page finishes load-more and
 * disables it. The empty layout is hidden even when reading a total throws.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;

class HbListUpdater implements Runnable {
	
	final HbActivity activity;

	HbListUpdater(HbActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			if (activity.fetchPage == 2) {
				activity.titleLabel.setText(R.string.red_share);
				activity.incomeView.setText(activity.rewardInfo.getString("HBoutcome"));
				activity.adapter.updateData(activity.records, activity.imageUrl);
				activity.listView.setSelection(0);
				
				if (activity.pageData == null || activity.pageData.length() == 0) {
					activity.refreshLayout.finishLoadMore();
					activity.refreshLayout.setLoadMoreEnabled(false);
				} else {
					activity.refreshLayout.finishRefresh();
					activity.refreshLayout.setLoadMoreEnabled(true);
				}
			} else {
				activity.titleLabel.setText(R.string.red_receive);
				activity.incomeView.setText(activity.rewardInfo.getString("HBincome"));
				activity.adapter.updateData(activity.listData, activity.imageUrl);
				activity.listView.setSelection(0);
				
				if (activity.historyData == null || activity.historyData.length() == 0) {
					activity.refreshLayout.finishLoadMore();
					activity.refreshLayout.setLoadMoreEnabled(false);
				} else {
					activity.refreshLayout.finishRefresh();
					activity.refreshLayout.setLoadMoreEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.emptyLayout.setVisibility(View.GONE);
	}
}
