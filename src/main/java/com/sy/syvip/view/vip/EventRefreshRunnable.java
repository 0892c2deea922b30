/*
 * Fetches the items again on its thread and gives them to the adapter with setData, without the
 * image base URL.
 */
package com.sy.syvip.view.vip;

class EventRefreshRunnable implements Runnable {

    final EventListView owner;

    EventRefreshRunnable(EventListView eView) {
        this.owner = eView;
    }

    @Override
    public void run() {
        this.owner.fetchItems();
        this.owner.adapter.setData(this.owner.items);
    }
}
