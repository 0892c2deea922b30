/*
 * Runnable that calls notifyDataSetChanged on a CalendarAdapter, so the list redraws at the point
 * where it is run.
 */
package com.sy.syvip.adapter;

class AdapterRefreshTask implements Runnable {
    final CalendarAdapter adapter;

    AdapterRefreshTask(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
