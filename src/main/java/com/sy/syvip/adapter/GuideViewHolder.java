/*
 * Holds one row's image view and three text views, along with the adapter that made it.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
	public ImageView imageView;
	public TextView titleText;
	public TextView subText;
	public TextView actionText;
    final AppSimpleAdapter owner;
	GuideViewHolder(AppSimpleAdapter adapter){
	    owner = adapter;
	}
}
