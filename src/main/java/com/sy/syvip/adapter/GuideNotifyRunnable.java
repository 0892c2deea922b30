/*
 * Tells the simple app adapter that its data changed, so its list redraws.
 */
package com.sy.syvip.adapter;

class GuideNotifyRunnable implements Runnable {
    final AppSimpleAdapter adapter;
    GuideNotifyRunnable(AppSimpleAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
