/*
 * Ends the topic screen's loading phase: stops and drops the loading animation, hides the loading
 * layout, then sets the floor title and builds the views.
 */
package com.sy.syvip.activity;

class TieziMoreResetRunnable implements Runnable {

    final TieziMoreActivity activity;


    TieziMoreResetRunnable(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        // Nulling the animation makes repeated runs skip the stop call.
        if (this.activity.loadingAnim != null) {
            this.activity.loadingAnim.stop();
            this.activity.loadingAnim = null;
        }

        this.activity.loadingLayout.setVisibility(8);
        this.activity.setFloorTitle();
        this.activity.initViews();
    }
}
