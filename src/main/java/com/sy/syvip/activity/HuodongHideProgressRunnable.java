/*
 * On the UI thread, stops and drops the loading animation and hides the content layout. It then
 * builds the detail views through initViews.
 */
package com.sy.syvip.activity;

import android.view.View;

class HuodongHideProgressRunnable implements Runnable {
	
	final HuodongDetailActivity activity;

	HuodongHideProgressRunnable(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			activity.loadingAnimation = null;
		}
		activity.contentLayout.setVisibility(View.GONE);
		
		activity.initViews();
	}
}
