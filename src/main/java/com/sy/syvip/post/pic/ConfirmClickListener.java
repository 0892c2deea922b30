/*
 * Closing the picker sends no result from here, because the shared static list already holds the
 * choices.
 */
package com.sy.syvip.post.pic;

import android.view.View;

/**
 * Confirms the picks: the caller reads PicSelection.selectedImages when it resumes.
 */
class ConfirmClickListener implements View.OnClickListener {
	final PicMainActivity activity;

	ConfirmClickListener(PicMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
