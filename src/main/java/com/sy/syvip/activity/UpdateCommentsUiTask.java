/*
 * On the UI thread after a comment is posted, shows the reloaded comments and selects list
 * position 1. It adds one to itemWidth and shows it as the header's reply count, then reloads the
 * static list view if one exists.
 */
package com.sy.syvip.activity;

import com.sy.syvip.view.lists.HuodongListView;

class UpdateCommentsUiTask implements Runnable {
    final LoadCommentsTask owner;

    UpdateCommentsUiTask(LoadCommentsTask loadCommentsTask) {
        this.owner = loadCommentsTask;
    }

    @Override
    public void run() {
        this.owner.owner.activity.commentAdapter.setItems(this.owner.owner.activity.commentData);
        this.owner.owner.activity.commentList.setSelection(1);
        this.owner.owner.activity.itemWidth++;
        this.owner.owner.activity.headerView.setReplyCount(this.owner.owner.activity.itemWidth);
        if (HuodongListView.instance != null) {
            HuodongListView.instance.reloadData();
        }
    }
}
