/*
 * Resets paging to page 1, reloads the replies into replyList off the UI thread, then hands the
 * rebinding to TieziMoreUiRunnable on the UI thread.
 */
package com.sy.syvip.activity;

class TieziMoreReplyRefreshRunnable implements Runnable {

    final TieziMoreReplyCallback parent;


    TieziMoreReplyRefreshRunnable(TieziMoreReplyCallback parent) {

        super();
        this.parent = parent;
    }


    @Override
    public void run() {

        this.parent.activity.pageNumber = 1;
        this.parent.activity.loadReplies();
        this.parent.activity.replyList = this.parent.activity.replyData;
        this.parent.activity.runOnUiThread(new TieziMoreUiRunnable(this));
    }
}
