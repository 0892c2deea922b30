package com.sy.syvip.fragment;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;

/**
 * Sets FragmentQuanzi's bannerImage. It clears the image only when isDownTm is false, there is no
 * userId or sharing is set, and silent is false; otherwise it shows menu_image.
 */
class QuanziBannerRunnable implements Runnable {
	final FragmentQuanzi owner;
	final boolean silent;

	QuanziBannerRunnable(FragmentQuanzi quanzi, boolean silent) {
		owner = quanzi;
		this.silent = silent;
	}

	@Override
	public void run() {

		if (!owner.collectStore.isDownTm()
				&& (StartActivity.userId == null || owner.collectStore.isShared())
				&& !silent) {
			owner.bannerImage.setImageBitmap(null);
		} else {
			owner.bannerImage.setImageBitmap(BitmapFactory.decodeResource(owner
					.getActivity().getResources(), R.drawable.menu_image));
		}
	}
}
