/*
 * Cancels the BuyActivity progress dialog, doing nothing when the dialog was never created or is
 * already hidden.
 */
package com.sy.syvip.activity;

class BuyDismissRunnable implements Runnable {
    final BuyActivity activity;

    BuyDismissRunnable(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}
