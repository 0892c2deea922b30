/*
 * Drives a 120-second countdown on the verification code button of XcsLoginActivity, reposting
 * itself through the activity handler once a second.
 */
package com.seldalio.main;

class CountdownRunnable implements Runnable {

    final XcsLoginActivity activity;

    CountdownRunnable(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // remaining is 120 minus the ticks elapsed, so the label reads 120s on the first run and
        // 1s at tick 119. At tick 120 the else branch replaces the 0s label with the button's
        // normal text.
        int remaining = 120 - activity.countdown;
        activity.registerCodeButton.setText(remaining + "s");
        if (activity.countdown < 120) {
            ++activity.countdown;
            activity.handler.postDelayed(activity.countdownRunnable, 1000);
            activity.registerCodeButton.setBackgroundResource(activity.resourceHelper.getDrawableId("xcs_btn_background2"));
        } else {
            // Resetting to zero lets the next run start a fresh countdown.
            activity.countdown = 0;
            activity.registerCodeButton.setText(activity.getResources().getString(activity.resourceHelper.getStringId("xcs_identifying_code_button")));
            activity.registerCodeButton.setBackgroundResource(activity.resourceHelper.getDrawableId("xcs_btn_background1"));
        }
        // 17 is Gravity.CENTER.
        activity.registerCodeButton.setGravity(17);
        activity.registerCodeButton.setPadding(0, 0, 0, 0);
    }
}
