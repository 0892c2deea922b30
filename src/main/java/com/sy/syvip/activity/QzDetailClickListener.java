/*
 * One click handler serves both QzDetailActivity's back layout and its tab titles, and tabTitles
 * must hold at least four views.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * The header closes the screen; a tab title switches the pager to its page.
 */
class QzDetailClickListener implements View.OnClickListener {
	final QzDetailActivity owner;

	QzDetailClickListener(QzDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == owner.layoutBack) {
			owner.finish();
			return;
		}
		// Matches by identity against tabTitles 0 to 3. A view that matches none of them is
		// ignored.
		for (int i = 0; i < 4; i++) {
			if (view == owner.tabTitles[i]) {
				owner.viewPager.setCurrentItem(i);
			}
		}
	}
}
