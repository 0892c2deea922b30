/*
 * Shows a non-cancelable progress dialog with a sending message and stores it in PostSubmitter for
 * later dismissal; used by submitMultiField.
 */
package com.sy.syvip.submit;

import android.app.ProgressDialog;

class ShowProgressDialogAltRunnable implements Runnable {
    final PostSubmitter owner;

    ShowProgressDialogAltRunnable(PostSubmitter owner) {
        this.owner = owner;
    }

    public void run() {
        owner.progressDialog = ProgressDialog.show(owner.context, null, "发送中......", false, false);
    }
}
