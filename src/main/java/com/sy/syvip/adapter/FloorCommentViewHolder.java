/*
 * Field-only holder: the adapter fills these views once after inflating a row and reads them back
 * on every rebind. It has no behaviour of its own.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of FloorCommentAdapter (a comment with its replies), stored in the row's tag.
 */
class FloorCommentViewHolder {
	final FloorCommentAdapter adapter;

	ImageView avatarView, replyView, image1View, image2View, image3View;
	TextView nickView, timeView, replyLabelView, floorView, contentView, moreView;
	LinearLayout repliesLayout;

	FloorCommentViewHolder(FloorCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
