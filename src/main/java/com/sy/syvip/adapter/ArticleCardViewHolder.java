/*
 * Caches a card row's image and four text views, looked up once at inflation and stored in the
 * row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleCardViewHolder {
	final ArticleCardAdapter owner;
	
	public ImageView image;
	public TextView titleText;
	public TextView descText;
	public TextView likesText;
	public TextView commentsText;
	
	ArticleCardViewHolder(ArticleCardAdapter owner) {
		this.owner = owner;
	}
}
