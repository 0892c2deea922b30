package com.sy.syvip.view.lists2;

import android.view.View;

/**
 * UI-thread end of the grid load. It stops the animation, hides the loading view and gives data
 * to the adapter.
 */
class StopGridLoadingRunnable implements Runnable {
	final CategoryGridView owner;
	
	StopGridLoadingRunnable(CategoryGridView obj) {
		owner = obj;
	}

	@Override
	public void run() {			
		if (owner.loadingAnim != null) {
			owner.loadingAnim.stop();
			owner.loadingAnim = null;
		}
		
		owner.loadingLayout.setVisibility(View.GONE);	
		owner.adapter.setData(owner.data);
	}

}
