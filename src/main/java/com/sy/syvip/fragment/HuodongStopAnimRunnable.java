package com.sy.syvip.fragment;

import android.widget.RelativeLayout;

/**
 * Stops and releases FragmentHuodong's loading animation, hides the loading layout, then builds
 * the views with initViews.
 */
class HuodongStopAnimRunnable implements Runnable {
	final FragmentHuodong owner;

	HuodongStopAnimRunnable(FragmentHuodong huodong) {
		owner = huodong;
	}

	@Override
	public void run() {
		if (owner.loadingAnimation != null) {
			owner.loadingAnimation.stop();
			owner.loadingAnimation = null;
		}
		owner.loadingLayout.setVisibility(RelativeLayout.GONE);
		owner.initViews();
	}
}
