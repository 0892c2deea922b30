/*
 * Hides the loading layout and gives the adapter the array, page number and title for whichever
 * tab pageIndex names when this runs, not when loading started.
 */
package com.sy.syvip.view.lists;

import android.view.View;

class UpdateTabViewRunnable implements Runnable {
	final TabListView owner;
	
	UpdateTabViewRunnable(TabListView obj) {
		owner = obj;
	}

	@Override
	public void run() {
		owner.loadingLayout.setVisibility(View.GONE);
		if (owner.pageIndex == 1) {				
			owner.adapter.setData(owner.dataArray, 1, owner.title);
		} else if (owner.pageIndex == 2) {
			owner.adapter.setData(owner.cachedArray, 2, owner.title);
		} else {
			owner.adapter.setData(owner.extraArray, 3, owner.title);
		}
	}
	
}
