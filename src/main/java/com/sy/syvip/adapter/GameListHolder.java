package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of GameListAdapter3 (the collection list).
 */
class GameListHolder {
    GameListHolder(GameListAdapter3 adapter) {
        this.adapter = adapter;
    }
    final GameListAdapter3 adapter;
    public ImageView icon, selectIcon;
    public TextView nameText, priceText, titleText, sizeText, actionText;
    public RatingBar ratingBar;
    public RelativeLayout actionLayout;
}
