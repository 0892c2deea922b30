/*
 * Enters state 6: shows the gift layout, hides the status text, and sends message 1 to start the
 * handler's progress polling. With no handler, polling never starts.
 */
package com.sy.syvip.activity;

import android.view.View;

class LoadingRunnable implements Runnable {
    final MainDetailActivity activity;

    LoadingRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        activity.giftLayout.setVisibility(View.VISIBLE);
        activity.statusText.setVisibility(View.GONE);
        activity.actionState = 6;
        if (activity.handler != null){
            activity.handler.sendEmptyMessage(1);
        }
    }
}
