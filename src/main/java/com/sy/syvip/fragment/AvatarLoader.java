/*
 * Loads the first entry of the fragment's filePaths as a local file into settingsButton, cropped
 * by CircleTransform and fitted to its bounds, so filePaths must not be empty.
 */
package com.sy.syvip.fragment;

import com.squareup.picasso.Picasso;
import com.sy.syvip.transform.CircleTransform;

import java.io.File;

class AvatarLoader implements Runnable {
	final FragmentOwn ownFragment;

	AvatarLoader(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		Picasso.with(ownFragment.getActivity())
				.load(new File(ownFragment.filePaths.get(0)))
				.transform(new CircleTransform()).fit()
				.into(ownFragment.settingsButton);
	}
}
