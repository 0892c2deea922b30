package com.sy.syvip.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the single comment TextView (CommentListAdapter), or the comment row views
 * (CommentAdapter), stored in the row's tag.
 */
class CommentViewHolder {
	final BaseAdapter owner;
	
	TextView contentText;

	ImageView avatar, userButton, image1, image2, image3;
	TextView nickName, addTime, vip, floor, content, replyText;
	LinearLayout replyLayout;
	
	CommentViewHolder(BaseAdapter owner) {
		this.owner = owner;
	}
}
