/*
 * Swaps a new game list into HomeListAdapter and redraws it, refreshing the cached VIP level first
 * so rows bind against the current level.
 */
package com.sy.syvip.adapter;

import org.json.JSONArray;

class UpdateGameListRunnable implements Runnable {
    final HomeListAdapter adapter;
    final JSONArray items;

    UpdateGameListRunnable(HomeListAdapter adapter, JSONArray items) {
        this.adapter = adapter;
         this.items = items;
    }

    @Override
    public void run() {
        adapter.vipLevel = adapter.statsHelper.getVip();
        try {
            // Copies through a string so the adapter holds its own array; a null input empties the
            // list, and a copy failure keeps the old items.
            if (items != null) {
                adapter.items = new JSONArray(items.toString());
            } else {
                adapter.items = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }
}
