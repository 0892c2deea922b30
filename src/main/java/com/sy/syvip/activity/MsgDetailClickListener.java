/*
 * Dispatches the message detail screen's back and delete clicks.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * Back closes the message; the action deletes it from the cache and from the open list.
 */
class MsgDetailClickListener implements View.OnClickListener {
	final MsgDetailActivity activity;

	MsgDetailClickListener(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.layoutBack) {
			activity.finish();
		} else if (v == activity.layoutAction) {
			activity.netService.removeById(activity.messageId);
			// The open list is updated only when MsgActivity is alive and a position was recorded;
			// -1 means none.
			if (MsgActivity.instance != null && MsgActivity.instance.pendingPosition != -1) {
				MsgActivity.instance.removePendingMessage();
			}
			activity.finish();
		}
	}
}
