/*
 * UI-thread task for a search that found nothing. It works only on SeachResultActivity's fields.
 */
package com.sy.syvip.activity;

class ShowNoResultTask implements Runnable {
    final SeachResultActivity activity;

    ShowNoResultTask(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    /**
     * Like ShowSearchResultTask, but shows the empty layout and puts the quoted keyword in
     * statusText, e.g. "abc" for searchName abc.
     */
    @Override
    public void run() {
        if (this.activity.loadingAnimation != null) {
            // The animation is stopped, but the reference is kept.
            this.activity.loadingAnimation.stop();
        }
        // 8 is View.GONE, and the 0 below is View.VISIBLE.
        this.activity.loadingLayout.setVisibility(8);
        this.activity.emptyLayout.setVisibility(0);
        this.activity.statusText.setText("\"" + this.activity.searchName + "\"");
        // results is still handed to the adapter, so the list shows whatever that array holds.
        this.activity.resultAdapter.setItems(this.activity.results);
    }
}
