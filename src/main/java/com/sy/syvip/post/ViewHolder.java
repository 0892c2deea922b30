/*
 * Keeps an emoji cell's ImageView so getView can skip findViewById when it reuses a view.
 */
package com.sy.syvip.post;

import android.widget.ImageView;

/**
 * 装载表情图标的holder view
 */
class ViewHolder {
	final EmojiAdapter adapter;
	ImageView icon;
	
	ViewHolder(EmojiAdapter adapter) {
		this.adapter = adapter;
	}

}
