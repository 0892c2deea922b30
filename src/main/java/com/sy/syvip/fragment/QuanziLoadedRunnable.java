package com.sy.syvip.fragment;

import android.widget.RelativeLayout;

/**
 * On the UI thread, stops the loading animation, hides the loading layout, then runs initSearch
 * before initPager.
 */
class QuanziLoadedRunnable implements Runnable {
	final FragmentQuanzi owner;

	QuanziLoadedRunnable(FragmentQuanzi quanzi) {
		owner = quanzi;
	}

	@Override
	public void run() {
		if (owner.loadingAnimation != null) {
			owner.loadingAnimation.stop();
			owner.loadingAnimation = null;
		}
		owner.loadingLayout.setVisibility(RelativeLayout.GONE);
		owner.initSearch();
		owner.initPager();
	}
}
