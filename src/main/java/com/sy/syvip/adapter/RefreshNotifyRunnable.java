package com.sy.syvip.adapter;

/**
 * Posted by refreshList, so the notify always runs on the UI thread.
 */
class RefreshNotifyRunnable implements Runnable {
    final CommentListAdapter2 adapter;
    RefreshNotifyRunnable(CommentListAdapter2 adapter2){
        adapter = adapter2;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
