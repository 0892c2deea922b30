/*
 * UI-thread end of a VIP load: stops the loading animation, then lets refreshViews show the data.
 */
package com.sy.syvip.view.vip;

class VipUiRefresher implements Runnable {

	final VipView owner;

	VipUiRefresher(VipView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.animation != null) {
			owner.animation.stop();
			owner.animation = null;
		}
		owner.refreshViews();
	}

}
