/*
 * Loads the gift screen's data in a fixed order: fetch gifts, fetch claimed gifts, mark the
 * claimed entries, then publish dataArray as gameList before refreshView.
 */
package com.sy.syvip.activity;

class GiftInitRunnable implements Runnable {
    final GiftActivity activity;

    GiftInitRunnable(final GiftActivity giftActivity) {
        activity = giftActivity;
    }

    public void run() {
        final long startTime = System.currentTimeMillis();
        try {
            activity.fetchGiftList();
            activity.fetchClaimedGifts();
            this.activity.markClaimedGifts();
            activity.gameList = activity.dataArray;
            // A load that takes under 2000 ms gets an extra 500 ms wait; for example, an 800 ms
            // load finishes after about 1300 ms.
            if ((System.currentTimeMillis() - startTime) < 2000) {
                Thread.sleep(500);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the screen is refreshed in every case.
        this.activity.refreshView();
    }
}
