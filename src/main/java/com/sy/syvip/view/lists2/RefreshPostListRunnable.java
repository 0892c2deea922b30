/*
 * UI-thread end of ReloadPostRunnable: scrolls the list to the top, ends the refresh indicator and
 * re-enables load-more.
 */
package com.sy.syvip.view.lists2;

class RefreshPostListRunnable implements Runnable {
	final ReloadPostRunnable reloader;
	
	RefreshPostListRunnable(ReloadPostRunnable obj) {
		reloader = obj;
	}

	@Override
	public void run() {	
		reloader.owner.listView.setSelection(0);
		reloader.owner.refreshLayout.finishRefresh();
		reloader.owner.refreshLayout.setLoadMoreEnabled(true);
	}

}
