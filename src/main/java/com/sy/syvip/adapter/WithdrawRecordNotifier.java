/*
 * Runnable that calls notifyDataSetChanged on its adapter; setData posts it to the UI thread.
 */
package com.sy.syvip.adapter;

class WithdrawRecordNotifier implements Runnable {
	final WithdrawRecordAdapter owner;
	WithdrawRecordNotifier(WithdrawRecordAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.notifyDataSetChanged();
	}
}
