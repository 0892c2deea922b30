/*
 * Every callback is empty, so attaching this watcher leaves the wish field's behaviour unchanged;
 * the activity reference is only stored.
 */
package com.sy.syvip.post;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the wish field of PostViewActivity. submit() reads the text itself, so nothing is
 * done while typing.
 */
class WishTextWatcher implements TextWatcher {
	final PostViewActivity activity;

	WishTextWatcher(PostViewActivity activity) {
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
	}
}
