/*
 * Closes PostSubmitter's progress dialog only when one exists and is showing; it is posted to the
 * UI thread by dismissProgress.
 */
package com.sy.syvip.submit;

class DismissProgressRunnable implements Runnable {
    final PostSubmitter owner;

    DismissProgressRunnable(PostSubmitter owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
        }
    }
}
