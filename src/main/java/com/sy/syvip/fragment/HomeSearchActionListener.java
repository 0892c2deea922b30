package com.sy.syvip.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Every editor action, whatever its actionId, opens the search results, and returning true
 * consumes the event.
 */
class HomeSearchActionListener implements TextView.OnEditorActionListener {
	final FragmentHome owner;

	HomeSearchActionListener(FragmentHome home) {
		owner = home;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.openSearchResult();
		return true;
	}
}
