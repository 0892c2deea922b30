/*
 * Holds the four views of one inflated activity row, so ActivityListAdapter.getView can take them
 * from the row's tag instead of looking them up again.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
    final ActivityListAdapter adapter;
    public ImageView image;
    public TextView topTag;
    public TextView title;   //标题
    public TextView content;

    ActivityViewHolder(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }
}
