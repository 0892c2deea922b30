/*
 * Cancels the activity's progress dialog when it exists and is showing, so running it with no
 * dialog up does nothing.
 */
package com.seldalio.main;

class DialogDismissTask implements Runnable {
    final XcsPayActivity activity;

    DialogDismissTask(XcsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}
