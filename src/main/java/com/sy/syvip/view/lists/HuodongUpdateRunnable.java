/*
 * UI-thread end of a full reload: scrolls to the first row, ends the refresh animation and
 * re-enables load-more.
 */
package com.sy.syvip.view.lists;

class HuodongUpdateRunnable implements Runnable {

	final HuodongLoadRunnable owner;

	HuodongUpdateRunnable(HuodongLoadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.listView.setSelection(0);
		owner.owner.refreshLayout.finishRefresh();
		owner.owner.refreshLayout.setLoadMoreEnabled(true);
	}

}
