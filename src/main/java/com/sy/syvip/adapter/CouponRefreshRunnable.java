package com.sy.syvip.adapter;

class CouponRefreshRunnable implements Runnable {
    final CouponAdapter2 owner;

    CouponRefreshRunnable(CouponAdapter2 owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.notifyDataSetChanged();
    }
}
