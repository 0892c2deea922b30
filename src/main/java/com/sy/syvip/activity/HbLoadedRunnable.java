/*
 * On the UI thread, stops and drops the loading animation and hides the content layout. It then
 * binds the user info before setting up the list view.
 */
package com.sy.syvip.activity;

import android.view.View;

class HbLoadedRunnable implements Runnable {
	
	final HbActivity activity;

	HbLoadedRunnable(HbActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			activity.loadingAnimation = null;
		}
		activity.contentLayout.setVisibility(View.GONE);
		
		activity.bindUserInfo();
		activity.setupListView();
	}
}
