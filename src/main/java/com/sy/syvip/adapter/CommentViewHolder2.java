package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of CommentListAdapter2 (a comment with its replies), stored in the row's tag.
 */
class CommentViewHolder2 {
	final CommentListAdapter2 adapter;

	ImageView avatarView, replyView, image1View, image2View, image3View;
	TextView nickView, timeView, replyLabelView, floorView, contentView, moreView;
	LinearLayout repliesLayout;

	CommentViewHolder2(CommentListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
