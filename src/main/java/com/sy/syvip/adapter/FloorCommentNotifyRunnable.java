/*
 * Wraps a FloorCommentAdapter refresh in a Runnable that the caller posts to the UI thread.
 */
package com.sy.syvip.adapter;

/**
 * Posted to the UI thread, because notifyDataSetChanged must run there.
 */
class FloorCommentNotifyRunnable implements Runnable {
    final FloorCommentAdapter adapter;
    FloorCommentNotifyRunnable(FloorCommentAdapter adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
