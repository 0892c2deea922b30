/*
 * Background job for ProductListView.showLoading: it loads the current page and points both items
 * and fetched at the same result.
 */
package com.sy.syvip.view.vip;

class ProductFetchRunnable implements Runnable {

    final ProductListView owner;

    ProductFetchRunnable(ProductListView pView) {
        this.owner = pView;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        this.owner.items = this.owner.fetched = this.owner.dataLoader.loadHomeList(this.owner.page);
        long end = System.currentTimeMillis();
        // Short fetches get 500 ms more, so 400 ms becomes 900 ms.
        if ((end - start) < 1000) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.owner.showItems();
    }
}
