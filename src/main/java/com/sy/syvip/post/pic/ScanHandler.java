/*
 * Built on the main looper, so scan results are handled on the UI thread whichever thread creates
 * it. Every message, whatever its what value, dismisses the progress dialog, then refreshes the
 * grid and builds the folder popup.
 */
package com.sy.syvip.post.pic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Gets the end of the scan on the UI thread: shows the picked folder and builds the folder popup.
 */
class ScanHandler extends Handler {
	final PicMainActivity activity;

	ScanHandler(PicMainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.refreshImageList();
		activity.showFolderPopup();
	}
}
