/*
 * Holds the views of one layout_app_item row so that AppListAdapter.getView looks them up once per
 * inflation and reuses them through the row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppViewHolder {
    public TextView action;

    public RelativeLayout actionBox;

    public ImageView icon;

    public TextView name;

    public TextView size;

    public RatingBar rating;

    public TextView title;

    public TextView vip;

    final AppListAdapter owner;

    AppViewHolder(AppListAdapter owner) {
        this.owner = owner;
    }
}
