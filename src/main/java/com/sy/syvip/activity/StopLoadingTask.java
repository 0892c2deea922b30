/*
 * Ends the detail screen's loading state: stops and drops the loading animation if one exists,
 * hides the loading layout and builds the views.
 */
package com.sy.syvip.activity;

class StopLoadingTask implements Runnable {
    final ShipinDetailActivity activity;

    StopLoadingTask(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void run() {
        if (this.activity.loadingAnimation != null) {
            this.activity.loadingAnimation.stop();
            this.activity.loadingAnimation = null;
        }
        this.activity.loadingLayout.setVisibility(8);
        this.activity.initViews();
    }
}
