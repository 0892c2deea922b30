/*
 * Tells the VIP list adapter that coupon state was reloaded, so the list redraws.
 */
package com.sy.syvip.adapter;

class VipReloadRunnable implements Runnable {
    final VipListAdapter adapter;
    VipReloadRunnable(VipListAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
