/*
 * Cancels the gift screen's progress dialog on the UI thread, only when it exists and is showing.
 */
package com.sy.syvip.activity;

class ProgressDismissRunnable implements Runnable {
	
	final GiftDataLoader task;

	ProgressDismissRunnable(GiftDataLoader t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing())
			task.activity.progressDialog.cancel();
	}
}
