/*
 * Caches the container, badge, avatar and text views of a ranking row. They are looked up once
 * when RewardListAdapter inflates the row and kept in its tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RewardViewHolder {
	final RewardListAdapter owner;
	
	public RelativeLayout container;
	public ImageView topIcon;
	public ImageView avatar;
	public ImageView rankIcon;
	public ImageView vipIcon;
	public ImageView levelIcon;
	public TextView nickName;
	public TextView titleText;
	public TextView infoText;
	
	RewardViewHolder(RewardListAdapter owner) {
		this.owner = owner;
	}
}
