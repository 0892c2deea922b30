package com.sy.syvip.view.lists2;

/**
 * Initial load. dataList is replaced by newData, which may be null.
 */
class LoadRecommendRunnable implements Runnable {
	final RecommendListView owner;
	
	LoadRecommendRunnable(RecommendListView obj) {
		owner = obj;
	}

	@Override
	public void run() {
		// Only the network call is timed. A 300 ms response gets a 500 ms pause, while a 1200 ms
		// response gets none.
		long start = System.currentTimeMillis();
		owner.loadData();
		owner.dataList = owner.newData;	
			
		try {						
			long time = System.currentTimeMillis() - start;
			
			// keep the loading animation visible for a moment on fast responses
			if (time < 1000)
				Thread.sleep(500);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		owner.showList();
	}

}
