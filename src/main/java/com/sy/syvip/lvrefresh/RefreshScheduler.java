/*
 * Owns one Timer and at most one RefreshTask. schedule replaces any running task, so ticks never
 * double up, and cancelTask stops them.
 */
package com.sy.syvip.lvrefresh;

import android.os.Handler;

import java.util.Timer;

class RefreshScheduler {
	final PullToRefreshLayout layout;
	private Handler handler;
	private RefreshTask task;
	private Timer timer;

	public RefreshScheduler(PullToRefreshLayout layout, Handler handler) {
		this.layout = layout;
		this.handler = handler;
		this.timer = new Timer();
	}

	public void cancelTask() {
		if (task != null) {
			task.cancel();
			task = null;
		}

	}

	public void schedule(long delay) {
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new RefreshTask(this, handler);
		timer.schedule(task, 0, delay);
	}
}
