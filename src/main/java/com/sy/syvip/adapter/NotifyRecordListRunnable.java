/*
 * Posted by RecordListAdapter.updateData so the data-changed notice runs on the UI thread.
 */
package com.sy.syvip.adapter;

class NotifyRecordListRunnable implements Runnable
{
	final RecordListAdapter adapter;

	NotifyRecordListRunnable(RecordListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
