/*
 * Loads the next page of the reward screen's current list in the background, then refreshes the
 * list. doInBackground advances the page counter of the tab chosen by mode, refetches through the
 * activity and appends each returned string to that tab's accumulated array. onPostExecute, on the
 * UI thread, pushes the accumulated array to the adapter and switches load-more off once a page
 * comes back null or empty.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;

import org.json.JSONException;

class DsLoadTask extends AsyncTask<Void, Void, String[]> {
    final DsActivity activity;

    DsLoadTask(final DsActivity dsActivity) {
        super();
        activity = dsActivity;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        // The result array is always null, so everything shown here comes from the activity's
        // fields.
        if (activity.mode == 1) {
            this.activity.adapter.updateData(activity.listData, activity.imageUrl);
            this.activity.refreshLayout.finishLoadMore();
            // A null or empty latest page ends paging, so load-more is switched off.
            if ((activity.taskData == null) || (activity.taskData.length() == 0)) {
                this.activity.refreshLayout.setLoadMoreEnabled(false);
            }
        } else {
            this.activity.adapter.updateData(activity.extraData, activity.imageUrl);
            this.activity.refreshLayout.finishLoadMore();
            if ((activity.rewardData == null) || (activity.rewardData.length() == 0)) {
                this.activity.refreshLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            if (activity.mode == 1) {
                // A fetch happens only when the previous page was non-empty. For example, with
                // taskPage 1 and a 10-item taskData, taskPage becomes 2 and page 2 is requested.
                if ((activity.taskData != null) && (activity.taskData.length() != 0)) {
                    this.activity.taskPage = (1 + activity.taskPage);
                    // taskData is cleared before loading. If loadTaskData leaves it unset, it
                    // stays null and onPostExecute disables load-more.
                    activity.taskData = null;
                    activity.loadTaskData();
                    if (activity.taskData != null) {
                        for (int i = 0; i < activity.taskData.length(); i = (i + 1)) {
                            try {
                                // An item that cannot be read as a string is logged and skipped,
                                // and the remaining items are still appended.
                                activity.listData.put(activity.taskData.getString(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if ((activity.rewardData == null) || (activity.rewardData.length() == 0)) {
            } else {
                this.activity.rewardPage = (1 + activity.rewardPage);
                activity.rewardData = null;
                activity.loadRewardData();
                if (activity.rewardData != null) {
                    for (int i = 0; i < activity.rewardData.length(); i = (i + 1)) {
                        try {
                            activity.extraData.put(activity.rewardData.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
