/*
 * Runs on the UI thread to show the code dialog with the server's result object, the gift name and
 * the task's quantity.
 */
package com.sy.syvip.adapter;

import org.json.JSONObject;

class ExchangeResultRunnable implements Runnable
{
	final ExchangeTask task;
	final JSONObject data;
	final String gift;

	ExchangeResultRunnable(ExchangeTask task, JSONObject data, String gift)
	{
		this.task = task;
		this.data = data;
		this.gift = gift;
	}

	@Override
	public void run()
	{
		task.owner.showCodeDialog(data, gift, task.quantity);
	}
}
