/*
 * Tells the VIP list adapter that new data was set, so the list redraws.
 */
package com.sy.syvip.adapter;

class VipNotifyRunnable implements Runnable {
    final VipListAdapter adapter;
    VipNotifyRunnable(VipListAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
