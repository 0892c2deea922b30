package com.sy.syvip.fragment;

import com.sy.syvip.callback.IntListener;

/**
 * Reloads userInfo with a null listener and reloads zoneView if it exists; it does not refresh the
 * user views.
 */
class OwnQueryRunnable implements Runnable {
	final FragmentOwn owner;

	OwnQueryRunnable(FragmentOwn own) {
		owner = own;
	}

	@Override
	public void run() {
		IntListener callback = null;
		owner.userInfo = owner.dataManager.loadUserInfo(callback);
		if (owner.zoneView != null) {
			owner.zoneView.reload();
		}
	}
}
