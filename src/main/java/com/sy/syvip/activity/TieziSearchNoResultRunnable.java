/*
 * Shows the no-result state: stops the loading animation, hides loading, shows the no-result
 * layout with the keyword in quotes, and still passes the current results to the adapter.
 */
package com.sy.syvip.activity;

class TieziSearchNoResultRunnable implements Runnable {

    final TieziSeachResultActivity activity;


    TieziSearchNoResultRunnable(TieziSeachResultActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        if (this.activity.loadingAnim != null) {
            this.activity.loadingAnim.stop();
        }

        this.activity.loadingLayout.setVisibility(8);
        this.activity.noResultLayout.setVisibility(0);
        // Example: the keyword abc is shown as "abc".
        this.activity.emptyText.setText("\"" + this.activity.keyword + "\"");
        // The adapter gets whatever searchResults holds; after code "0001" that is that response's
        // data.
        this.activity.searchAdapter.setDataWithBaseUrl(this.activity.searchResults, this.activity.searchText);
    }
}
