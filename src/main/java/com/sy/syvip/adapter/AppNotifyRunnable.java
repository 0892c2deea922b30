/*
 * Calls AppListAdapter.notifyDataSetChanged when refreshOnUiThread posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class AppNotifyRunnable implements Runnable {
    final AppListAdapter outer;

    AppNotifyRunnable(AppListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.notifyDataSetChanged();
    }
}
