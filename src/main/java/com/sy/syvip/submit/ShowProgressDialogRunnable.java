/*
 * Shows a non-cancelable progress dialog with a sending message and stores it in PostSubmitter for
 * later dismissal; used by submitUpload.
 */
package com.sy.syvip.submit;

import android.app.ProgressDialog;

class ShowProgressDialogRunnable implements Runnable {
    final PostSubmitter owner;

    ShowProgressDialogRunnable(PostSubmitter owner) {
        this.owner = owner;
    }

    public void run() {
        owner.progressDialog = ProgressDialog.show(owner.context, null, "发送中......", false, false);
    }
}
