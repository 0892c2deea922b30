/*
 * Calls notifyDataSetChanged on the CommentAdapter; refreshOnUiThread posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class CommentRefreshRunnable implements Runnable {
    final CommentAdapter outer;

    CommentRefreshRunnable(CommentAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void run() {
        outer.notifyDataSetChanged();
    }
}
