/*
 * Opens the folder popup below pickerLayout with no offset and dims the activity window to 0.3
 * alpha; FolderDismissListener restores full alpha when the popup closes.
 */
package com.sy.syvip.post.pic;

import android.view.View;
import android.view.WindowManager;

/**
 * The bottom bar opens the folder list above it and dims the grid.
 */
class FolderToggleListener implements View.OnClickListener {
	final PicMainActivity activity;

	FolderToggleListener(PicMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.folderPopup.showAsDropDown(activity.pickerLayout, 0, 0);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = .3f;
		activity.getWindow().setAttributes(lp);
	}
}
