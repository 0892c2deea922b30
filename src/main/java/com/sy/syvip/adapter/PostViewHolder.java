/*
 * Field-only holder for a post card's views. PostListAdapter assigns and reads these fields, and
 * the class has no methods besides its constructor.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of PostListAdapter (a post card), stored in the row's tag.
 */
class PostViewHolder {
    final PostListAdapter adapter;

    ImageView icon, preview;
    TextView topTag, nickName, time, vip, title, desc, likes, comments;
    LinearLayout redEnvelopeMark;

    PostViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }
}
