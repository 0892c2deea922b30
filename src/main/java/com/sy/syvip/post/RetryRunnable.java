/*
 * Posted to the UI thread by SubmitRunnable to open the pay dialog.
 */
package com.sy.syvip.post;

class RetryRunnable implements Runnable
{
	final SubmitRunnable submitTask;
	
	RetryRunnable(SubmitRunnable submitTask)
	{
		this.submitTask = submitTask;
	}
	
	@Override
	public void run()
	{
		this.submitTask.activity.showPayDialog();
	}
}
