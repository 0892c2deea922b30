/*
 * Passed to LoginHelper.showDialog by RecommendDownloadClickListener. onDone reads that listener's
 * holder, item and position.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

/**
 * Completion step for RecommendDownloadClickListener; applies the same text and update as the state-1 path,
 * with true.
 */
class RecommendDownloadCallback implements VoidCallback {
    final RecommendDownloadClickListener parent;

    RecommendDownloadCallback(RecommendDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.holder.actionText.setText(R.string.downloading);
        // Passing true makes saveItem set StartActivity.downloadingGameId and call startDownload.
        parent.adapter.saveItem(parent.item, parent.position, true);
    }
}
