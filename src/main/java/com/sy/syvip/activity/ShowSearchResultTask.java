/*
 * Shows the loaded search results on the UI thread: stops the loading animation if there is one,
 * hides the loading and empty layouts, and hands results to the adapter.
 */
package com.sy.syvip.activity;

class ShowSearchResultTask implements Runnable {
    final SeachResultActivity activity;

    ShowSearchResultTask(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void run() {
        if (this.activity.loadingAnimation != null) {
            this.activity.loadingAnimation.stop();
        }
        this.activity.loadingLayout.setVisibility(8);
        this.activity.emptyLayout.setVisibility(8);
        this.activity.resultAdapter.setItems(this.activity.results);
    }
}
