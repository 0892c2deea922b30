/*
 * A Runnable posted by GiftAdapter.setData that calls notifyDataSetChanged; runOnUiThread runs it
 * on the UI thread.
 */
package com.sy.syvip.adapter;

class GiftListNotifier implements Runnable {
    final GiftAdapter adapter;

    GiftListNotifier(final GiftAdapter giftAdapter) {
        adapter = giftAdapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
