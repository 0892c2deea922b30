package com.sy.syvip.adapter;

/**
 * Runnable run on the UI thread that makes CollectListAdapter redraw through notifyDataSetChanged.
 */
class GameListRefresher implements Runnable {
    GameListRefresher(CollectListAdapter adapter) {
        this.adapter = adapter;
    }

    final CollectListAdapter adapter;

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
