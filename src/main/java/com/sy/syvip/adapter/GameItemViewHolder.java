package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of GameListAdapter2 (the home game list), stored in the row's tag.
 */
class GameItemViewHolder {
    final GameListAdapter2 adapter;

    ImageView imageView, cover, iconView, tagIcon, collectIcon;
    TextView labelText, priceText, nameText, titleText, actionText, sizeText;
    RelativeLayout itemLayout, extraLayout, actionLayout;
    RatingBar ratingBar;
    LinearLayout dividerLayout;

    GameItemViewHolder(GameListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
