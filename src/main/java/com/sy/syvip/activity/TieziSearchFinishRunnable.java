/*
 * Shows search results on the UI thread. It stops the loading animation if there is one, hides
 * both the loading and no-result layouts, and passes the results and the searchText base value to
 * the adapter.
 */
package com.sy.syvip.activity;

class TieziSearchFinishRunnable implements Runnable {

    final TieziSeachResultActivity activity;


    TieziSearchFinishRunnable(TieziSeachResultActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        if (this.activity.loadingAnim != null) {
            // The animation isn't nulled here, so later runs call stop on it again.
            this.activity.loadingAnim.stop();
        }

        this.activity.loadingLayout.setVisibility(8);
        this.activity.noResultLayout.setVisibility(8);
        this.activity.searchAdapter.setDataWithBaseUrl(this.activity.searchResults, this.activity.searchText);
    }
}
