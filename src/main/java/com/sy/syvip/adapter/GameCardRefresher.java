package com.sy.syvip.adapter;

/**
 * Runnable posted to the UI thread that calls notifyDataSetChanged, so GameCardAdapter redraws its
 * cards.
 */
class GameCardRefresher implements Runnable {
    GameCardRefresher(GameCardAdapter adapter) {
        this.adapter = adapter;
    }

  final GameCardAdapter adapter;

  public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
