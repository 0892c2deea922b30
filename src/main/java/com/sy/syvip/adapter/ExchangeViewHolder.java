/*
 * Holds the icon, title, content and status views of one GiftAdapter exchange row for reuse.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExchangeViewHolder
{
	final GiftAdapter owner;
	public ImageView icon;
	public TextView title;
	public TextView content;
	public TextView status;

	ExchangeViewHolder(GiftAdapter adapter)
	{
		owner = adapter;
	}
}
