/*
 * Posted to the UI thread at the end of ExchangeTask to cancel the owner's progress dialog,
 * skipping it when absent or already hidden.
 */
package com.sy.syvip.adapter;

class DismissDialogRunnable implements Runnable
{
	final ExchangeTask task;

	DismissDialogRunnable(ExchangeTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		if (task.owner.progressDialog != null
				&& task.owner.progressDialog.isShowing())
		{
			task.owner.progressDialog.cancel();
		}
	}
}
