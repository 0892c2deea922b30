/*
 * Closes the activity's progress dialog on the UI thread after BuyProductTask ends, and skips the
 * cancel when no dialog is showing.
 */
package com.seldalio.main;

class BuyProductDismissTask implements Runnable {
    final BuyProductTask task;

    BuyProductDismissTask(BuyProductTask buyProductTask) {
        this.task = buyProductTask;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing()) {
            task.activity.progressDialog.cancel();
        }
    }
}
