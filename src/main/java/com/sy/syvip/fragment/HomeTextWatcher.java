/*
 * Attached to the home search field, it forwards each edit to FragmentHome; only afterTextChanged
 * acts, and suggestions are requested on every keystroke, with no delay between them.
 */
package com.sy.syvip.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed text as searchKeyword and asks for suggestions while it is not empty.
 */
class HomeTextWatcher implements TextWatcher {
	final FragmentHome owner;

	HomeTextWatcher(FragmentHome home) {
		owner = home;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Set before the request, so FragmentHome holds the same text it is asked about.
		owner.searchKeyword = s.toString();
		if (s.length() > 0) {
			owner.loadSearchSuggestions(s.toString());
		}
	}
}
