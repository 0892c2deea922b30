package com.sy.syvip.adapter;

/**
 * Posted by setDataWithBaseUrl; performs the same notify as PostListRefreshTask.
 */
class PostListReloadTask implements Runnable {
    final PostListAdapter adapter;

    PostListReloadTask(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
