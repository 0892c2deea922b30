package com.sy.syvip.fragment;

import android.widget.RelativeLayout;

/**
 * Stops and releases the loading animation, hides the loading layout, then builds the search bar
 * before the list.
 */
class HomeLoadedRunnable implements Runnable {
	final FragmentHome owner;

	HomeLoadedRunnable(FragmentHome home) {
		owner = home;
	}

	@Override
	public void run() {
		if (owner.loadingAnimation != null) {
			owner.loadingAnimation.stop();
			owner.loadingAnimation = null;
		}
		owner.loadingLayout.setVisibility(RelativeLayout.GONE);
		owner.initSearchBar();
		owner.setupList();
	}
}
