/*
 * Replaces gameJson with its marked copy, then refreshes the related section.
 */
package com.sy.syvip.activity;

/**
 * Runs when the page comes back (onRestart): re-reads the installed and collected flags, then
 * refreshes the collect icon.
 */
class MainDetailUpdateTask implements Runnable {
    final MainDetailActivity activity;

    MainDetailUpdateTask(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        if (activity.gameJson != null) {
            // markStatus returns the JSON that is kept; the step is skipped while gameJson is
            // null.
            activity.gameJson = activity.cacheCleaner.markStatus(activity.gameJson);
        }
        activity.refreshRelated();
    }
}
