package com.sy.syvip.tool;

/**
 * Runnable that cancels the dialog's progress dialog, but only if one exists and is still showing.
 */
class DismissDialogTask implements Runnable {
	final CountdownTimer	dialog;
	
	DismissDialogTask(CountdownTimer dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if ((dialog.progressDialog != null) && (dialog.progressDialog.isShowing())) {
			dialog.progressDialog.cancel();
		}
	}
}
