package com.sy.syvip.view.lists;

/**
 * First load.
 */
class QzLoadRunnable implements Runnable {

	final QzListView owner;

	QzLoadRunnable(QzListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			long t1 = System.currentTimeMillis();
			owner.loadData();
			long t2 = System.currentTimeMillis() - t1;
			// a fast load still keeps the loading animation up for a moment
			if (t2 < 1000) {
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failed load, so dataArray may become null and the loading layout is
		// still hidden.
		owner.dataArray = owner.newDataArray;
		owner.updateAdapter();
	}

}
