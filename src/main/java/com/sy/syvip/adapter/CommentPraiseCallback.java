package com.sy.syvip.adapter;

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
        parent.holder.praiseText.setText(2131427390);
        parent.adapter.updateThumbUpData(parent.item, parent.position, true);
    }
}
