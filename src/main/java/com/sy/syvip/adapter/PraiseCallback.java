package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

/**
 * Completion step for PraiseClickListener; applies the same text and update as the state-1 path,
 * with true.
 */
class PraiseCallback implements VoidCallback {
    final PraiseClickListener parent;

    PraiseCallback(PraiseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.holder.actionText.setText(R.string.downloading);
        parent.adapter.saveItem(parent.item, parent.position, true);
    }
}
