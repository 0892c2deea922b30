/*
 * Dispatches clicks on the feedback screen by comparing the clicked view with the activity's
 * fields.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Header goes back, the button sends the feedback, and an about row copies its text.
 */
class FeedbackClickListener implements View.OnClickListener {
	final MsgAboutFeekActivity activity;

	FeedbackClickListener(MsgAboutFeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.headerLayout) {
			activity.finish();
		} else if (v == activity.submitButton) {
			activity.submitFeedback();
		} else if (v == activity.layoutItemOne || v == activity.layoutItemTwo) {
			// Each about row must have a TextView as its first child; that child's text is what
			// gets copied.
			activity.copyText(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString());
		}
	}
}
