/*
 * Runnable posted by PostListAdapter.setDataWithBaseUrl. On the UI thread, when replace is true,
 * it swaps in the copied array (possibly null, which empties the list). It then calls
 * notifyDataSetChanged; with replace false it only redraws.
 */
package com.sy.syvip.adapter;

import org.json.JSONArray;

class PostListReloadTask implements Runnable {
    final PostListAdapter adapter;
    final boolean replace;
    final JSONArray data;

    PostListReloadTask(PostListAdapter adapter, boolean replace, JSONArray data) {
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
