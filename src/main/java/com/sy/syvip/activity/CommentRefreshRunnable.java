/*
 * Reloads the first page of replies off the UI thread, then passes the result to
 * CommentRefreshUiRunnable on the UI thread.
 */
package com.sy.syvip.activity;

class CommentRefreshRunnable implements Runnable {
	
	final CommentRefreshCallback task;
	
	CommentRefreshRunnable(CommentRefreshCallback t) {
		task = t;
	}

	@Override
	public void run() {
		task.activity.page = 1;
		// replyList takes whatever loadReplies leaves in replyArray. That is null if the load sets
		// nothing.
		task.activity.replyArray = null;
		task.activity.loadReplies();
		
		task.activity.replyList = task.activity.replyArray;
		task.activity.runOnUiThread(new CommentRefreshUiRunnable(this));
	}
}
