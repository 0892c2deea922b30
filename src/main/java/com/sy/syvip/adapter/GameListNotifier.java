/*
 * A Runnable posted by GameListAdapter.setData that calls notifyDataSetChanged; runOnUiThread runs
 * it on the UI thread.
 */
package com.sy.syvip.adapter;

class GameListNotifier implements Runnable {
    final GameListAdapter adapter;

    GameListNotifier(final GameListAdapter gameListAdapter) {
        adapter = gameListAdapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
