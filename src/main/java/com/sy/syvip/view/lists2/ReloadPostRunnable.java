/*
 * Reloads page 1 of the post list on a worker thread, replaces dataList with it, then posts
 * RefreshPostListRunnable to finish on the UI thread.
 */
package com.sy.syvip.view.lists2;

import android.app.Activity;

class ReloadPostRunnable implements Runnable {
	final PostListView owner;
	
	ReloadPostRunnable(PostListView obj) {
		this.owner = obj;
	}

	@Override
	public void run() {		
		owner.page = 1;
		owner.loadData();
		owner.dataList = owner.pageData;
		owner.adapter.setData(owner.dataList);
		
		((Activity)owner.context).runOnUiThread(new RefreshPostListRunnable(this));
	}

}
