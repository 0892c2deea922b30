/*
 * Updates the length hint after every edit; the two earlier callbacks do nothing.
 */
package com.sy.syvip.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 200 characters are used, e.g. "12/200".
 */
class FeedbackTextWatcher implements TextWatcher {
	final MsgAboutFeekActivity activity;

	FeedbackTextWatcher(MsgAboutFeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Typing "hello" shows "5/200". Only the count is shown; the limit is not enforced here.
		activity.lengthHint.setText(s.length() + "/200");
	}
}
