/*
 * Wraps a notifyDataSetChanged call on the VIP level adapter so it can be posted to the UI thread.
 */
package com.sy.syvip.adapter;

class CouponRefreshRunnable implements Runnable {
    final VipLevelAdapter owner;

    CouponRefreshRunnable(VipLevelAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        owner.notifyDataSetChanged();
    }
}
