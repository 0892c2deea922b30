/*
 * Sets the window's alpha back to 1.0, reversing the 0.3 dim that FolderToggleListener applies
 * when it opens the folder popup.
 */
package com.sy.syvip.post.pic;

import android.widget.PopupWindow;
import android.view.WindowManager;

/**
 * Undoes the dimming when the folder list closes.
 */
class FolderDismissListener implements PopupWindow.OnDismissListener {
	final PicMainActivity activity;

	FolderDismissListener(PicMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
