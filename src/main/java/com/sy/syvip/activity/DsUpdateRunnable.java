/*
 * Applies a fresh first load to the reward screen's list on the UI thread. It shows the data for
 * the current mode, scrolls to the top and ends the refresh gesture. Load-more is enabled only
 * when the latest page for that mode was non-empty; otherwise the load-more indicator is finished
 * and paging is disabled.
 */
package com.sy.syvip.activity;

import android.view.View;

class DsUpdateRunnable implements Runnable {
    final DsActivity activity;

    DsUpdateRunnable(final DsActivity dsActivity) {
        activity = dsActivity;
    }

    public void run() {
        try {
            if (this.activity.mode == 1) {
                this.activity.adapter.updateData(activity.listData, activity.imageUrl);
                this.activity.listView.setSelection(0);
                if ((activity.taskData != null) && (activity.taskData.length() != 0)) {
                    this.activity.refreshLayout.finishRefresh();
                    this.activity.refreshLayout.setLoadMoreEnabled(true);
                } else {
                    this.activity.refreshLayout.finishLoadMore();
                    this.activity.refreshLayout.setLoadMoreEnabled(false);
                }
            } else {
                this.activity.adapter.updateData(activity.extraData, activity.imageUrl);
                this.activity.listView.setSelection(0);
                if ((activity.rewardData == null) || (activity.rewardData.length() == 0)) {
                    this.activity.refreshLayout.finishLoadMore();
                    this.activity.refreshLayout.setLoadMoreEnabled(false);
                } else {
                    this.activity.refreshLayout.finishRefresh();
                    this.activity.refreshLayout.setLoadMoreEnabled(true);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the loading overlay is hidden even when updating the list
        // throws.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
