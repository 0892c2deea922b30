/*
 * Runnable that ActivityListAdapter.setData posts to the UI thread, where it tells the list to
 * redraw from the adapter's current array.
 */
package com.sy.syvip.adapter;

class ActivityListRefreshTask implements Runnable {
    final ActivityListAdapter adapter;

    ActivityListRefreshTask(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
