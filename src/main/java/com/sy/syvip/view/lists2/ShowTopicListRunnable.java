/*
 * UI-thread end of a TopicListView load: stops and drops the loading animation, hides the loading
 * layout and gives dataList to the adapter.
 */
package com.sy.syvip.view.lists2;

import android.view.View;

class ShowTopicListRunnable implements Runnable {
	final TopicListView owner;
	
	ShowTopicListRunnable(TopicListView obj) {
		owner = obj;
	}

	@Override
	public void run() {			
		if (owner.loadingAnim != null) {
			owner.loadingAnim.stop();
			owner.loadingAnim = null;
		}
		
		owner.loadingLayout.setVisibility(View.GONE);	
		owner.adapter.setData(owner.dataList);
	}

}
