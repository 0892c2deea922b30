/*
 * Handles message 1 for the activity detail page; every other message code is ignored.
 */
package com.sy.syvip.activity;

import android.os.Handler;
import android.os.Message;

class HuodongDetailHandler extends Handler {

    final HuodongDetailActivity activity;

    HuodongDetailHandler(HuodongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // A pending emoji-panel selection absorbs one message: the flag is cleared and the
            // comment panel is left as is, so only the next message 1 resets it.
            if (activity.emojiPanel != null && activity.emojiPanel.isSelectionPending()) {
                activity.emojiPanel.setSelectionPending(false);
            } else {
                activity.resetCommentPanel();
            }
        }
    }
}
