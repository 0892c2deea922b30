package com.sy.syvip.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Every editor action, whatever its actionId, runs search, and returning true consumes the event.
 */
class QuanziSearchActionListener implements TextView.OnEditorActionListener {
	final FragmentQuanzi owner;

	QuanziSearchActionListener(FragmentQuanzi quanzi) {
		owner = quanzi;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.search();
		return true;
	}
}
