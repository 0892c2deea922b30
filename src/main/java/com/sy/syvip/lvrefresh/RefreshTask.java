/*
 * Runs on the Timer thread and only posts an empty message, so RefreshHandler does the layout work
 * on its own thread.
 */
package com.sy.syvip.lvrefresh;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

	final RefreshScheduler scheduler;
	private Handler handler;

	public RefreshTask(RefreshScheduler scheduler, Handler handler) {
		this.scheduler = scheduler;
		this.handler = handler;
	}

	@Override
	public void run() {

		handler.obtainMessage().sendToTarget();
	}

}
