package com.sy.syvip.adapter;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;

/**
 * Completion step for CommentPraiseClickListener; applies the same text and update, with true.
 */
class CommentPraiseCallback implements VoidCallback {
    final CommentPraiseClickListener parent;

    CommentPraiseCallback(CommentPraiseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.holder.actionText.setText(R.string.downloading);
        parent.adapter.saveItem(parent.item, parent.position, true);
    }
}
