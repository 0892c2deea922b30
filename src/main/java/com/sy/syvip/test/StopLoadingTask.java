/*
 * Runnable posted to the UI thread that stops and drops the loading animation, hides the loading
 * layout and then builds the list views.
 */
package com.sy.syvip.test;

import android.view.View;

class StopLoadingTask implements Runnable {
	final TestActivity activity;

	StopLoadingTask(TestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			activity.loadingAnimation = null;
		}
		activity.loadingLayout.setVisibility(View.GONE);
		activity.initViews();
	}
}
