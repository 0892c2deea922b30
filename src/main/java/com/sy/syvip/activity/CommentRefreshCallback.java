/*
 * After a comment action finishes, closes the reply panel on the calling thread and reloads the
 * comment list on a new background thread.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.VoidCallback;

class CommentRefreshCallback implements VoidCallback {
	
	final HuodongDetailActivity activity;

	CommentRefreshCallback(HuodongDetailActivity a) {
		activity = a;
	}
	

	@Override
	public void onDone() {
		activity.resetPanel(true);
		new Thread(new CommentRefreshRunnable(this)).start();
	}
}
