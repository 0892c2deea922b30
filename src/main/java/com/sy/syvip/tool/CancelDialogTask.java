/*
 * Runnable that opens the dialog's pay screen. It is posted to the UI thread when the balance is
 * too low.
 */
package com.sy.syvip.tool;

class CancelDialogTask implements Runnable {
	final DialogClickListener	owner;
	
	CancelDialogTask(DialogClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		owner.dialog.showPayDialog();
	}
}
