/*
 * Loads page 1 of the list for the current mode, but only when that list is still empty. Mode 1 is
 * the task list; any other mode is the reward list.
 */
package com.sy.syvip.activity;

class DsStartLoadRunnable implements Runnable {
    final DsActivity activity;

    DsStartLoadRunnable(final DsActivity dsActivity) {
        activity = dsActivity;
    }

    public void run() {
        if (activity.mode == 1) {
            if ((activity.listData == null) || (activity.listData.length() == 0)) {
                // The refresh is ended and load-more is enabled again before the first page is
                // requested.
                this.activity.refreshLayout.finishRefresh();
                this.activity.refreshLayout.setLoadMoreEnabled(true);
                activity.taskPage = 1;
                activity.loadTaskData();
                // Assigned right after loadTaskData returns, so listData takes whatever taskData
                // holds at that moment.
                activity.listData = activity.taskData;
            }
        } else if ((activity.extraData == null) || (activity.extraData.length() == 0)) {
            this.activity.refreshLayout.finishRefresh();
            this.activity.refreshLayout.setLoadMoreEnabled(true);
            activity.rewardPage = 1;
            activity.loadRewardData();
            activity.extraData = activity.rewardData;
        }
        // Runs in every case, even when nothing was loaded.
        this.activity.refreshUi();
    }
}
