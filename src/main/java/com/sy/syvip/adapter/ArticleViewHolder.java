/*
 * Caches an article row's image and four text views, looked up once at inflation and kept in the
 * row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleViewHolder {
	final ArticleListAdapter owner;
	
	public ImageView image;
	public TextView titleText;
	public TextView descText;
	public TextView likesText;
	public TextView commentsText;
	
	ArticleViewHolder(ArticleListAdapter owner) {
		this.owner = owner;
	}
}
