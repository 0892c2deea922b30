/*
 * Applies a reloaded comment list on the UI thread and ends the refresh with load-more re-enabled.
 * It then raises the header's comment count by one. Finally it asks the list that opened the
 * detail page, chosen by sourceId, to reload.
 */
package com.sy.syvip.activity;

import com.sy.syvip.view.lists.HuodongListView;
import com.sy.syvip.view.vip.EventListView;

class CommentRefreshUiRunnable implements Runnable {
	
	final CommentRefreshRunnable task;
	
	CommentRefreshUiRunnable(CommentRefreshRunnable t) {
		task = t;
	}

	@Override
	public void run() {
		task.task.activity.listAdapter.setComments(task.task.activity.replyList);
		task.task.activity.listView.setSelection(1);
		
		task.task.activity.refreshLayout.finishRefresh();
		task.task.activity.refreshLayout.setLoadMoreEnabled(true);
		
		// itemWidth holds the count read from the topic's "comments" field. For example, 12
		// becomes 13 after a post.
		task.task.activity.itemWidth  += 1;
		task.task.activity.headerView.setReplyCount(task.task.activity.itemWidth);
		
		if ("myquanzi".equals(task.task.activity.sourceId)) {
			if (EventListView.instance != null) EventListView.instance.refreshAsync();
		} else {
			if (HuodongListView.instance != null) HuodongListView.instance.reloadData();
		}
	}
}
