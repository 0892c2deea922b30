/*
 * On completion sends message 2, which resets the progress text to 0%, then applies game action 2;
 * a null handler skips only the reset.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.VoidCallback;

class MainDetailCallback implements VoidCallback {
    final MainDetailActivity activity;

    MainDetailCallback(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onDone() {
        if (activity.handler != null){
            activity.handler.sendEmptyMessage(2);
        }
        activity.applyGameAction(2);
    }
}
