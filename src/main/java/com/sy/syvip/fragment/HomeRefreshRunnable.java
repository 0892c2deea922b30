package com.sy.syvip.fragment;

/**
 * Waits 500 ms, then runs initData and refreshUi on whichever thread runs it; an interrupted sleep
 * is printed and the work still continues.
 */
class HomeRefreshRunnable implements Runnable {
	final FragmentHome owner;

	HomeRefreshRunnable(FragmentHome home) {
		owner = home;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.initData();
		owner.refreshUi();
	}
}
