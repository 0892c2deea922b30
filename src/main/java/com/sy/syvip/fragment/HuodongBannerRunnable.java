package com.sy.syvip.fragment;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;

/**
 * Sets FragmentHuodong's headerImage. It clears the image only when isDownTm is false, there is no
 * userId or sharing is set, and silent is false; otherwise it shows menu_image.
 */
class HuodongBannerRunnable implements Runnable {
	final FragmentHuodong owner;
	final boolean silent;

	HuodongBannerRunnable(FragmentHuodong huodong, boolean silent) {
		owner = huodong;
		this.silent = silent;
	}

	@Override
	public void run() {

		if (!owner.configManager.isDownTm()
				&& (StartActivity.userId == null || owner.configManager.isShared())
				&& !silent) {
			owner.headerImage.setImageBitmap(null);
		} else {
			owner.headerImage.setImageBitmap(BitmapFactory.decodeResource(owner
					.getActivity().getResources(), R.drawable.menu_image));
		}
	}
}
