/*
 * Sets FragmentHome's closeButton image from config and login state; it must run on the UI thread
 * because it touches a view.
 */
package com.sy.syvip.fragment;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;

class HomeBannerRunnable implements Runnable {
	final FragmentHome owner;
	final boolean silent;

	HomeBannerRunnable(FragmentHome home, boolean silent) {
		owner = home;
		this.silent = silent;
	}

	@Override
	public void run() {

		// Clears the image only when isDownTm is false, there is no userId or sharing is set, and
		// silent is false; every other case shows menu_image.
		if (!owner.configManager.isDownTm()
				&& (StartActivity.userId == null || owner.configManager.isShared())
				&& !silent) {
			owner.closeButton.setImageBitmap(null);
		} else {
			owner.closeButton.setImageBitmap(BitmapFactory.decodeResource(owner
					.getActivity().getResources(), R.drawable.menu_image));
		}
	}
}
