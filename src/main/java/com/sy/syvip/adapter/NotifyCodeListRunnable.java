/*
 * Refreshes a CodeListAdapter's views; posted to the UI thread by its onDone.
 */
package com.sy.syvip.adapter;

class NotifyCodeListRunnable implements Runnable
{
	final CodeListAdapter adapter;

	NotifyCodeListRunnable(CodeListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
