/*
 * Dispatches clicks on the message list by comparing the clicked view with the activity's fields.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * Back, the manage button (enters or leaves edit mode), select all and delete.
 */
class MsgClickListener implements View.OnClickListener {
	final MsgActivity activity;

	MsgClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.layoutBack) {
			activity.finish();
		} else if (v == activity.layoutSelectAll) {
			// Edit mode is on exactly when the batch bar is visible, so this click toggles it.
			if (activity.layoutBatchOps.getVisibility() == View.VISIBLE) {
				activity.exitEditMode();
			} else {
				activity.layoutBatchOps.setVisibility(View.VISIBLE);
				activity.adapter.setSelectMode(true);
			}
		} else if (v == activity.layoutSelect) {
			// The layoutSelect view, not layoutSelectAll, is the one that selects every message.
			activity.selectAll();
		} else if (v == activity.layoutRemove) {
			activity.deleteSelected();
		}
	}
}
