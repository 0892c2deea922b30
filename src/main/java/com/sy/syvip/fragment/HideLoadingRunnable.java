/*
 * Stops and drops any running loading animation, hides loadingLayout, then builds the user views
 * and the tabs, in that order.
 */
package com.sy.syvip.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final FragmentOwn ownFragment;

	HideLoadingRunnable(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		if (ownFragment.loadingAnimation != null) {
			ownFragment.loadingAnimation.stop();
			// Cleared so a later run skips the stop call instead of stopping the same animation
			// again.
			ownFragment.loadingAnimation = null;
		}
		ownFragment.loadingLayout.setVisibility(View.GONE);

		ownFragment.initUserViews();
		ownFragment.initTabs();
	}
}
