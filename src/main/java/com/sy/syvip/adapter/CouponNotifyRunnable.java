package com.sy.syvip.adapter;

class CouponNotifyRunnable implements Runnable {
    final CouponAdapter2 owner;

    CouponNotifyRunnable(CouponAdapter2 owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.notifyDataSetChanged();
    }
}
