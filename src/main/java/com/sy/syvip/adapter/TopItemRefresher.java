package com.sy.syvip.adapter;

/**
 * Runnable posted to the UI thread that makes TopItemAdapter redraw through notifyDataSetChanged.
 */
class TopItemRefresher implements Runnable {
  TopItemRefresher(TopItemAdapter adapter) {
    this.adapter = adapter;
  }

  final TopItemAdapter adapter;

  public void run() {
    this.adapter.notifyDataSetChanged();
  }
}
