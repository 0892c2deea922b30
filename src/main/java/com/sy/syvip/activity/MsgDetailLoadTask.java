/*
 * Runs on the UI thread. It ends the loading state and fills the three text views from detailJson.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * Fills title, time and content and hides the loading view.
 */
class MsgDetailLoadTask implements Runnable {
	final MsgDetailActivity activity;

	MsgDetailLoadTask(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			// Nulling the field keeps a second run from stopping the animation again.
			activity.loadingAnimation = null;
		}
		activity.loadingLayout.setVisibility(View.GONE);
		try {
			// The first missing key throws, which leaves that field and every later one unchanged.
			activity.titleText.setText(activity.detailJson.getString("title"));
			activity.timeText.setText(activity.detailJson.getString("addtime"));
			activity.contentText.setText(activity.detailJson.getString("content"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
