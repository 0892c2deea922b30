/*
 * Ends the gift screen's loading state: it stops the loading animation, hides the loading layout
 * and then builds the list adapter.
 */
package com.sy.syvip.activity;

import android.view.View;

class GiftStopRunnable implements Runnable {
    final GiftActivity activity;

    GiftStopRunnable(final GiftActivity giftActivity) {
        activity = giftActivity;
    }

    public void run() {
        if (this.activity.loadingAnimation != null) {
            this.activity.loadingAnimation.stop();
            // Nulling the animation makes a second run skip the stop call.
            this.activity.loadingAnimation = null;
        }
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.setupAdapter();
    }
}
