/*
 * Works only on QzDetailActivity's fields: it reads detailJson and drives the loading views, the
 * title and the pager.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * Runs on the UI thread: ends the loading state, shows the circle's name and builds the pages.
 */
class QzDetailRefreshTask implements Runnable {
	final QzDetailActivity owner;

	QzDetailRefreshTask(QzDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		// The reference is cleared after stopping, so a second run does not stop it again.
		if (owner.loadingAnimation != null) {
			owner.loadingAnimation.stop();
			owner.loadingAnimation = null;
		}
		owner.loadingLayout.setVisibility(View.GONE);
		// A null detailJson or a missing "pname" is only logged, and initViewPager still runs.
		try {
			owner.titleText.setText(owner.detailJson.getString("pname"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.initViewPager();
	}
}
