/*
 * When a comment is done, hides the detail screen's input panel and reloads the first comment page
 * on a new background thread through LoadCommentsTask.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.VoidCallback;

class CommentDoneCallback implements VoidCallback {
    final ShipinDetailActivity activity;

    CommentDoneCallback(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void onDone() {
        this.activity.hideInputPanel();
        new Thread(new LoadCommentsTask(this)).start();
    }
}
