/*
 * Runs on a worker thread. It pauses for 500 ms when less than 2000 ms has passed since run began,
 * then calls loadCollectsFromStore on the owning MyCollectActivity. A failed or interrupted sleep
 * is only logged, and the load still runs.
 */
package com.sy.syvip.activity;

/**
 * 功能：后台加载收藏数据。A load under 2 s waits another 500 ms so the loading view is seen.
 */
class MyCollectLoadTask implements Runnable {
	final MyCollectActivity activity;

	MyCollectLoadTask(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		try {
			if (System.currentTimeMillis() - startTime < 2000) {
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.loadCollectsFromStore();
	}
}
