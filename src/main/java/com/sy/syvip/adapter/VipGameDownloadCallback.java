/*
 * Called after the LoginHelper dialog flow started by VipGameDownloadClickListener reports done.
 * It then sets the downloading label and starts the download through saveItem, using the
 * listener's stored item and position.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

/**
 * Completion step for VipGameDownloadClickListener; applies the same text and update, with true.
 */
class VipGameDownloadCallback implements VoidCallback {
    final VipGameDownloadClickListener parent;

    VipGameDownloadCallback(VipGameDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.holder.actionText.setText(R.string.downloading);
        parent.adapter.saveItem(parent.item, parent.position, true);
    }
}
