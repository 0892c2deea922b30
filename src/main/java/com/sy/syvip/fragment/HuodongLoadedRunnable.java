package com.sy.syvip.fragment;

/**
 * Calls loadDataList and adopts dataList as huodongList; refreshUi still runs if loading threw.
 */
class HuodongLoadedRunnable implements Runnable {
	final FragmentHuodong owner;

	HuodongLoadedRunnable(FragmentHuodong huodong) {
		owner = huodong;
	}

	@Override
	public void run() {
		try {
			owner.loadDataList();
			owner.huodongList = owner.dataList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.refreshUi();
	}
}
