/*
 * Replaces any showing login dialog with a new non-cancelable progress dialog on the current
 * activity, and stores it in the manager so AuthDialogDismissTask can close it.
 */
package com.seldalio.main;

import android.app.ProgressDialog;

class ShowLoginDialogTask implements Runnable {
    final SdkLoginManager manager;

    ShowLoginDialogTask(SdkLoginManager sdkLoginManager) {
        this.manager = sdkLoginManager;
    }

    @Override
    public void run() {
        if (this.manager.loadingDialog != null && this.manager.loadingDialog.isShowing()) {
            this.manager.loadingDialog.cancel();
        }
        this.manager.loadingDialog = ProgressDialog.show(SdkLoginManager.activity, null, "正在登录...", false, false);
    }
}
