/*
 * Caches a row's picture and title views for ImageTitleAdapter, stored in the row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTitleViewHolder {
	final ImageTitleAdapter owner;
	
	public ImageView image;
	public TextView titleText;
	
	ImageTitleViewHolder(ImageTitleAdapter owner) {
		this.owner = owner;
	}
}
