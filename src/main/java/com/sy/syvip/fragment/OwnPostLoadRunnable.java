package com.sy.syvip.fragment;

import com.sy.syvip.activity.SetActivity;

/**
 * Updates SetActivity's version text when it is alive, refreshes the user views, and reloads
 * zoneView if it exists.
 */
class OwnPostLoadRunnable implements Runnable {
	final FragmentOwn owner;

	OwnPostLoadRunnable(FragmentOwn own) {
		owner = own;
	}

	@Override
	public void run() {
		if (SetActivity.isAlive && SetActivity.instance != null) {
			SetActivity.instance.updateVersionText();
		}
		owner.refreshUserViews();
		if (owner.zoneView != null) {
			owner.zoneView.reload();
		}
	}
}
