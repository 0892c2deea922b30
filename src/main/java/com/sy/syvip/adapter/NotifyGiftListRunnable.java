/*
 * Runnable that tells a CalendarAdapter its data changed, redrawing the attached list.
 */
package com.sy.syvip.adapter;

class NotifyGiftListRunnable implements Runnable
{
	final CalendarAdapter adapter;

	NotifyGiftListRunnable(CalendarAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
