/*
 * After a reply refresh, binds the reloaded replyList to the adapter, jumps the list to the top,
 * ends the pull-to-refresh and turns load-more back on, since an empty page may have turned it
 * off.
 */
package com.sy.syvip.activity;

class TieziMoreUiRunnable implements Runnable {

    final TieziMoreReplyRefreshRunnable parent;


    TieziMoreUiRunnable(TieziMoreReplyRefreshRunnable parent) {

        super();
        this.parent = parent;
    }


    @Override
    public void run() {

        this.parent.parent.activity.adapter.setData(this.parent.parent.activity.replyList);
        this.parent.parent.activity.listView.setSelection(0);
        this.parent.parent.activity.refreshLayout.finishRefresh();
        this.parent.parent.activity.refreshLayout.setLoadMoreEnabled(true);
    }
}
