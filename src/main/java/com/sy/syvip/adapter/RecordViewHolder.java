/*
 * Keeps the avatar, nickname, time, VIP and amount views of one record row so RecordListAdapter
 * binds a recycled row without repeated lookups.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder
{
	final RecordListAdapter owner;
	public ImageView icon;
	public TextView nickname;
	public TextView time;
	public TextView vip;
	public TextView amount;

	RecordViewHolder(RecordListAdapter adapter)
	{
		owner = adapter;
	}
}
