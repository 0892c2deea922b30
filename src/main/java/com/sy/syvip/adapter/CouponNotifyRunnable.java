/*
 * Posts notifyDataSetChanged for the VIP level adapter so it can be run on the UI thread.
 */
package com.sy.syvip.adapter;

class CouponNotifyRunnable implements Runnable {
    final VipLevelAdapter owner;

    CouponNotifyRunnable(VipLevelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.notifyDataSetChanged();
    }
}
