/*
 * Field-only holder for the views of one collection row. CollectListAdapter sets and reads its
 * public fields, and the class has no logic.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of CollectListAdapter (the collection list).
 */
class GameListHolder {
    GameListHolder(CollectListAdapter adapter) {
        this.adapter = adapter;
    }
    final CollectListAdapter adapter;
    public ImageView icon, selectIcon;
    public TextView nameText, priceText, titleText, sizeText, actionText;
    public RatingBar ratingBar;
    public RelativeLayout actionLayout;
}
