package com.sy.syvip.adapter;

class ProgressDismissRunnable implements Runnable {
    final CouponAdapter2 owner;

    ProgressDismissRunnable(CouponAdapter2 owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing()))
            this.owner.progressDialog.cancel();
    }
}
