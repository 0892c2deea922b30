/*
 * UI-thread end of a first load: it stops and drops the loading animation, hides the overlay, then
 * gives dataArray and imageUrl to the adapter.
 */
package com.sy.syvip.view.lists;

import android.view.View;

class QzUpdateRunnable implements Runnable {

	final QzListView owner;

	QzUpdateRunnable(QzListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.animation != null) {
			owner.animation.stop();
			owner.animation = null;
		}
		owner.loadingLayout.setVisibility(View.GONE);
		owner.adapter.setData(owner.dataArray, owner.imageUrl);
	}

}
