/*
 * Sets the download icon on ivStateIcon when the flag is true and clears it when false.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;

/**
 * 功能：显示或清除下载角标 (iv_state_icon), as onCreate does from isDownTm.
 */
class MyCollectFavoriteTask implements Runnable {
	final MyCollectActivity activity;
	final boolean selectMode;

	MyCollectFavoriteTask(MyCollectActivity activity, boolean selectMode) {
		this.activity = activity;
		this.selectMode = selectMode;
	}

	@Override
	public void run() {
		if (selectMode) {
			// The drawable is decoded into a new bitmap on every run.
			activity.ivStateIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tab_icon_download_hl));
		} else {
			activity.ivStateIcon.setImageBitmap(null);
		}
	}
}
