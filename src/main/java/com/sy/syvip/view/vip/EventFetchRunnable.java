/*
 * Background job for EventListView.showLoading: it fetches the items and then posts the display
 * update.
 */
package com.sy.syvip.view.vip;

class EventFetchRunnable implements Runnable {

    final EventListView owner;

    EventFetchRunnable(EventListView eView) {
        this.owner = eView;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            this.owner.fetchItems();
            long end = System.currentTimeMillis();
            // A fetch under one second gets 500 ms more, so 300 ms becomes 800 ms, while 1200 ms
            // gets none.
            if ((end - start) < 1000) {
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.showItems();
    }
}
