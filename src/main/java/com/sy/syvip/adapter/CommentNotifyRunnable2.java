package com.sy.syvip.adapter;

/**
 * Posted to the UI thread, because notifyDataSetChanged must run there.
 */
class CommentNotifyRunnable2 implements Runnable {
    final CommentListAdapter2 adapter;
    CommentNotifyRunnable2(CommentListAdapter2 adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
