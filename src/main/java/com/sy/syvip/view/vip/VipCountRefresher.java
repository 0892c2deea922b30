/*
 * Reloads vipLevel from the store and selects its gallery position (level minus 1, or 0 for level
 * 0). It then redraws the level views and re-feeds the adapter; VipView posts it to the UI thread.
 */
package com.sy.syvip.view.vip;

class VipCountRefresher implements Runnable {

	final VipView owner;

	VipCountRefresher(VipView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.vipLevel = owner.vipStore.getVip();
			if (owner.vipLevel > 0) {
				owner.gallery.setSelection(owner.vipLevel - 1);
			} else {
				owner.gallery.setSelection(owner.vipLevel);
			}
			owner.updateLevelView();
			owner.adapter.setItems(owner.dataArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
