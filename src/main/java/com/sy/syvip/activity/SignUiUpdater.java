/*
 * Clears the sign screen's loading state and shows the values SignDataLoader stored: signUrl goes
 * into the continuous-days text and rewardUrl into the total-points text.
 */
package com.sy.syvip.activity;

class SignUiUpdater implements Runnable {

    final SignActivity activity;


    SignUiUpdater(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        // The animation is nulled after stopping, so a second run skips it.
        if (this.activity.loadingAnimation != null) {
            this.activity.loadingAnimation.stop();
            this.activity.loadingAnimation = null;
        }

        // 8 is View.GONE.
        this.activity.loadingLayout.setVisibility(8);
        this.activity.continuousDaysText.setText(this.activity.signUrl);
        this.activity.totalPointsText.setText(this.activity.rewardUrl);
    }
}
