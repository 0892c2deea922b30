/*
 * Begins a new search from the text typed in searchInput. It stores the text as searchName and
 * moves it into the hint, resets paging to page 1 with no results, shows the loading state,
 * re-enables load-more and calls loadHistory.
 */
package com.sy.syvip.activity;

class StartSearchTask implements Runnable {
    final SeachResultActivity activity;

    StartSearchTask(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void run() {
        this.activity.searchName = this.activity.searchInput.getText().toString();
        this.activity.searchInput.setText("");
        this.activity.searchInput.setHint(this.activity.searchName);
        this.activity.statusText.setText("\"" + this.activity.searchName + "\"");
        this.activity.page = 1;
        // Both arrays are nulled, so the adapter empties and a new query starts with no earlier
        // items.
        this.activity.pageResults = null;
        this.activity.results = null;
        this.activity.resultAdapter.setItems(this.activity.results);
        this.activity.loadingLayout.setVisibility(0);
        this.activity.loadingImage.setVisibility(0);
        this.activity.emptyLayout.setVisibility(8);
        this.activity.loadingAnimation.start();
        this.activity.refreshLayout.finishRefresh();
        this.activity.refreshLayout.setLoadMoreEnabled(true);
        this.activity.loadHistory();
    }
}
