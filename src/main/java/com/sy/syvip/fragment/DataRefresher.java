/*
 * Reloads the fragment's userInfo from dataManager without a listener, then reloads zoneView; the
 * null check skips a zone view that does not exist yet.
 */
package com.sy.syvip.fragment;

import com.sy.syvip.callback.IntListener;

class DataRefresher implements Runnable {
	final FragmentOwn ownFragment;

	DataRefresher(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		ownFragment.userInfo = ownFragment.dataManager
				.loadUserInfo((IntListener) null);
		if (ownFragment.zoneView != null) {
			ownFragment.zoneView.reload();
		}
	}
}
