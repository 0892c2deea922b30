package com.sy.syvip.adapter;

/**
 * Runnable posted to the UI thread that tells CouponAdapter its data changed, so the list redraws.
 */
class CouponRefresher implements Runnable {
    CouponRefresher(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    final CouponAdapter adapter;

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
