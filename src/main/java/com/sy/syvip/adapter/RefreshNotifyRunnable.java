/*
 * Tells the floor comment adapter that its data changed, so the comment list redraws.
 */
package com.sy.syvip.adapter;

class RefreshNotifyRunnable implements Runnable {
    final FloorCommentAdapter adapter;
    RefreshNotifyRunnable(FloorCommentAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
