package com.sy.syvip.tool;

class DismissDialogTask implements Runnable {
	final PayDialog	dialog;
	
	DismissDialogTask(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if ((dialog.progressDialog != null) && (dialog.progressDialog.isShowing())) {
			dialog.progressDialog.cancel();
		}
	}
}
