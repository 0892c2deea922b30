package com.sy.syvip.fragment;

import com.sy.syvip.activity.SetActivity;
import com.sy.syvip.callback.IntListener;

/**
 * Reloads userInfo and refreshes the user views, reloading zoneView only when silent is false.
 */
class OwnRefreshRunnable implements Runnable {
	final FragmentOwn owner;
	final boolean silent;

	OwnRefreshRunnable(FragmentOwn own, boolean silent) {
		owner = own;
		this.silent = silent;
	}

	@Override
	public void run() {
		IntListener callback = null;
		owner.userInfo = owner.dataManager.loadUserInfo(callback);
		owner.refreshUserViews();
		if (!silent && owner.zoneView != null) {
			owner.zoneView.reload();
		}
		// An error while updating SetActivity is caught, so it cannot undo the refresh above.
		try {
			if (SetActivity.isAlive && SetActivity.instance != null) {
				SetActivity.instance.updateVersionText();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
