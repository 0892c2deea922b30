/*
 * Sends message 1 to the activity's uiHelper when one scroll step moves y by more than
 * emojiPanelHeight. For example, a 300-pixel jump with a height of 250 triggers it.
 */
package com.sy.syvip.activity;

import com.sy.syvip.view.ScrollCallback;

class HuodongScrollListener implements ScrollCallback {
	
	final HuodongDetailActivity activity;
	
	HuodongScrollListener(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		if (y - oldY > activity.emojiPanelHeight) {
			activity.uiHelper.sendEmptyMessage(1);
		}
	}
}
