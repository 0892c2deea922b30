/*
 * Closes the login progress dialog on the UI thread once UserAuthTask finishes, and does nothing
 * if there is no dialog or it is already hidden.
 */
package com.seldalio.main;

class AuthDialogDismissTask implements Runnable {
    final UserAuthTask task;

    AuthDialogDismissTask(UserAuthTask userAuthTask) {
        this.task = userAuthTask;
    }

    @Override
    public void run() {
        if (this.task.manager.loadingDialog != null && this.task.manager.loadingDialog.isShowing()) {
            this.task.manager.loadingDialog.cancel();
        }
    }
}
