package com.sy.syvip.adapter;

import org.json.JSONArray;

/**
 * Hands over setData's copy, when it was given one, and runs notifyDataSetChanged. setData posts
 * it to the UI thread, so the list's data changes only there.
 */
class PostListRefreshTask implements Runnable {
    final PostListAdapter adapter;
    final boolean replace;
    final JSONArray data;

    PostListRefreshTask(PostListAdapter adapter, boolean replace, JSONArray data) {
        this.adapter = adapter;
        this.replace = replace;
        this.data = data;
    }

    @Override
    public void run() {
        if (replace) {
            adapter.data = data;
        }
        adapter.notifyDataSetChanged();
    }
}
