/*
 * Cancels the InfoActivity progress dialog, reached through the submit runnable that posts this
 * once a profile submission has finished.
 */
package com.sy.syvip.activity;

/**
 * 关闭弹窗界面
 */
class DismissDialogRunnable implements Runnable {
    final InfoSubmitRunnable outer;

    DismissDialogRunnable(InfoSubmitRunnable submitRunnable) {
        outer = submitRunnable;
    }

    @Override
    public void run() {
        if (outer.activity.progressDialog != null && outer.activity.progressDialog.isShowing()) {
            outer.activity.progressDialog.cancel();
        }
    }
}
