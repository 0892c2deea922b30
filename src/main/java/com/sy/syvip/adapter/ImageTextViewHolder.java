/*
 * Caches one title text view and three image views for a row; its owner is a CalendarAdapter.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {
	final CalendarAdapter owner;

	public TextView titleText;
	public ImageView badgeView;
	public ImageView iconView;
	public ImageView imageView;
	
	ImageTextViewHolder(CalendarAdapter owner) {
		this.owner = owner;
	}
}
