/*
 * Runnable that finishes the XcsLoginActivity it was built with, whenever it is run.
 */
package com.seldalio.main;

class FinishRunnable implements Runnable {

    final XcsLoginActivity activity;

    FinishRunnable(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
