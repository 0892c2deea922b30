/*
 * Reloads page 1 off the UI thread and makes it the whole of allData, then posts
 * HuodongUpdateRunnable to the UI thread; owner.context must be an Activity for that cast.
 */
package com.sy.syvip.view.lists;

import android.app.Activity;

class HuodongLoadRunnable implements Runnable {

	final HuodongListView owner;

	HuodongLoadRunnable(HuodongListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pageIndex = 1;
		owner.loadPage();
		owner.allData = owner.pageData;
		owner.adapter.setData(owner.allData);
		((Activity) owner.context)
				.runOnUiThread(new HuodongUpdateRunnable(this));

	}

}
