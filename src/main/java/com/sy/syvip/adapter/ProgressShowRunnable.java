/*
 * Opens a new progress dialog that the user can't cancel while a coupon claim runs. It closes any
 * open dialog first so two are never stacked.
 */
package com.sy.syvip.adapter;

import android.app.ProgressDialog;

class ProgressShowRunnable implements Runnable {
    final VipLevelAdapter owner;

    ProgressShowRunnable(VipLevelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.dismissProgress();
        owner.progressDialog = ProgressDialog.show(owner.context, null, "领取中......", false, false);
    }
}
