/*
 * Caches a VIP row's title, button and icon views, so recycled rows skip findViewById.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VipViewHolder {
	public TextView titleText;
	public TextView actionButton;
	public ImageView iconView;
    final VipListAdapter owner;
	VipViewHolder(VipListAdapter adapter){
	    owner = adapter;
	}
}
