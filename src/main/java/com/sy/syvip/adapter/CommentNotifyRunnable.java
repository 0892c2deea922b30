/*
 * Calls notifyDataSetChanged on the CommentAdapter; setItems posts it to the UI thread after
 * rebuilding its data.
 */
package com.sy.syvip.adapter;

class CommentNotifyRunnable implements Runnable {
    final CommentAdapter outer;

    CommentNotifyRunnable(CommentAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.notifyDataSetChanged();
    }
}
