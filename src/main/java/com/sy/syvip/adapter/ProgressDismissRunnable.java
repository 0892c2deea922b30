/*
 * Cancels the VIP adapter's progress dialog on the UI thread, and does nothing when there is no
 * dialog or it is already hidden.
 */
package com.sy.syvip.adapter;

class ProgressDismissRunnable implements Runnable {
    final VipLevelAdapter owner;

    ProgressDismissRunnable(VipLevelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing()))
            this.owner.progressDialog.cancel();
    }
}
