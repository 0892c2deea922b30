/*
 * Runnable that MessageListAdapter posts to the UI thread, where it calls notifyDataSetChanged so
 * the list redraws.
 */
package com.sy.syvip.adapter;

class MessageListRefreshTask implements Runnable {
    final MessageListAdapter adapter;

    MessageListRefreshTask(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
