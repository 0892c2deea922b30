/*
 * Adds the amount reported by the countdown dialog to the activity's itemHeight total and shows
 * the new total as the header's reward amount.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.IntCallback;

class ScoreAddCallback implements IntCallback {
    final VideoDetailClickListener owner;

    ScoreAddCallback(VideoDetailClickListener videoDetailClickListener) {
        this.owner = videoDetailClickListener;
    }

    @Override
    public void onResult(int i) {
        this.owner.activity.itemHeight += i;
        this.owner.activity.headerView.setRewardAmount(this.owner.activity.itemHeight);
    }
}
