/*
 * Closes the progress dialog of the activity held by the given LoginRunnable, but only when it is
 * showing.
 */
package com.seldalio.main;

class LoginDismissTask implements Runnable {
    final LoginRunnable task;

    LoginDismissTask(LoginRunnable loginRunnable) {
        this.task = loginRunnable;
    }

    @Override
    public void run() {
        if (this.task.activity.progressDialog != null && this.task.activity.progressDialog.isShowing()) {
            this.task.activity.progressDialog.cancel();
        }
    }
}
