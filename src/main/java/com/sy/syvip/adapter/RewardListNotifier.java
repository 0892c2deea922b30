/*
 * Runnable that calls notifyDataSetChanged on its adapter; setData posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class RewardListNotifier implements Runnable {
	final RewardListAdapter owner;
	RewardListNotifier(RewardListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
