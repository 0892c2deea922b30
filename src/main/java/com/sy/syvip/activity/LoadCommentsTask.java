/*
 * Runs on a background thread to reload comment page 1 into the detail activity, then posts
 * UpdateCommentsUiTask to the UI thread to show it.
 */
package com.sy.syvip.activity;

class LoadCommentsTask implements Runnable {
    final CommentDoneCallback owner;

    LoadCommentsTask(CommentDoneCallback commentDoneCallback) {
        this.owner = commentDoneCallback;
    }

    @Override
    public void run() {
        this.owner.activity.page = 1;
        this.owner.activity.parseReplies();
        this.owner.activity.commentData = this.owner.activity.replyData;
        this.owner.activity.runOnUiThread(new UpdateCommentsUiTask(this));
    }
}
