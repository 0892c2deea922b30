/*
 * Ends the loading state on the message screen and gives the adapter the current messages.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * Stops the loading animation and shows the list, or the empty text when there is none.
 */
class MsgRefreshTask implements Runnable {
	final MsgActivity activity;

	MsgRefreshTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			activity.loadingAnimation = null;
		}
		activity.loadingLayout.setVisibility(View.GONE);
		// A null list counts as empty and shows the empty text; the adapter then receives null.
		boolean empty = activity.messages == null || activity.messages.isEmpty();
		activity.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.adapter.setData(activity.messages);
	}
}
