/*
 * Runs one rebound step per message: it recomputes scrollSpeed from the current offset, moves
 * pullOffset toward 0 by that amount and requests a new layout.
 */
package com.sy.syvip.lvrefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 执行自动回弹的handler
 */
class RefreshHandler extends Handler {
	final PullToRefreshLayout layout;

	RefreshHandler(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.scrollSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2
				/ layout.getMeasuredHeight() * (layout.pullOffset)));
		// While refreshing and not held, reaching the header height pins the offset there and
		// cancels the ticks. The subtraction below still runs once on this tick.
		if (!layout.holdAtHeader && layout.state == PullToRefreshLayout.REFRESHING
				&& layout.pullOffset <= layout.headerHeight) {
			layout.pullOffset = layout.headerHeight;
			layout.scheduler.cancelTask();
		}
		if (layout.pullOffset > 0) {
			layout.pullOffset -= layout.scrollSpeed;
		}
		if (layout.pullOffset <= 0) {
			layout.pullOffset = 0;
			layout.arrowView.clearAnimation();
			if (layout.state != PullToRefreshLayout.REFRESHING) {
				layout.setState(PullToRefreshLayout.INIT);
			}
			layout.scheduler.cancelTask();
		}

		// 刷新布局,会自动调用onLayout
		layout.requestLayout();
	}
}
