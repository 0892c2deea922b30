/*
 * Hides the loading views on the favorites screen, then shows the empty text or the list.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
 * 功能：数据加载完成后刷新列表; with no collected game the empty text shows.
 */
class MyCollectEmptyTask implements Runnable {
	final MyCollectActivity activity;

	MyCollectEmptyTask(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingAnimation != null) {
			activity.loadingAnimation.stop();
			activity.loadingAnimation = null;
		}
		activity.loadingLayout.setVisibility(View.GONE);
		activity.loadingImage.setVisibility(View.GONE);
		// Both a null array and an empty array count as no favorites.
		if (activity.collectArray == null || activity.collectArray.length() == 0) {
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
		}
		// The adapter gets collectArray even when it is null.
		activity.adapter.setItems(activity.collectArray);
	}
}
