package com.sy.syvip.adapter;

/**
 * Runs notifyDataSetChanged; setData posts it to the UI thread.
 */
class PostListRefreshTask implements Runnable {
    final PostListAdapter adapter;

    PostListRefreshTask(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
