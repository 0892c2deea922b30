/*
 * Links the tab pager to QzDetailActivity. Every selection calls selectTab, and positions 1 to 3
 * also call showContent on the matching page object.
 */
package com.sy.syvip.activity;

import com.sy.syvip.scroll.TabSelectListener;

/**
 * Highlights the selected tab. Pages 1 to 3 load their first page when first shown; the first
 * page already has the circle's posts.
 */
class QzDetailScrollListener implements TabSelectListener {
	final QzDetailActivity owner;

	QzDetailScrollListener(QzDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void onTabSelected(int position) {
		owner.selectTab(position);
		// Position 0 only changes the highlight. Positions above 3 do nothing beyond selectTab.
		if (position == 1) {
			owner.secondPage.showContent();
		} else if (position == 2) {
			owner.thirdPage.showContent();
		} else if (position == 3) {
			owner.fourthPage.showContent();
		}
	}
}
