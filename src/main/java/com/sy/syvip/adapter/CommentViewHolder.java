package com.sy.syvip.adapter;

import android.widget.TextView;

/**
 * Caches the single comment TextView, stored in the row's tag.
 */
class CommentViewHolder {
	final CommentListAdapter owner;
	
	TextView contentText;
	
	CommentViewHolder(CommentListAdapter owner) {
		this.owner = owner;
	}
}
