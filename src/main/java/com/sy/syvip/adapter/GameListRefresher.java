package com.sy.syvip.adapter;

/**
 * Runs notifyDataSetChanged on the UI thread for the game list.
 */
class GameListRefresher implements Runnable {
    GameListRefresher(GameListAdapter3 adapter) {
        this.adapter = adapter;
    }

    final GameListAdapter3 adapter;

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
