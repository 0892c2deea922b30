/*
 * Field-only holder for one home list row. getView assigns the fields that the row's layout has,
 * and the binders read them.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of HomeListAdapter (the home game list), stored in the row's tag.
 */
class GameItemViewHolder {
    final HomeListAdapter adapter;

    /**
     * Type 0 rows assign only imageView, and type 2 rows leave cover, tagIcon, collectIcon,
     * labelText and the item layouts null.
     */
    ImageView imageView, cover, iconView, tagIcon, collectIcon;
    TextView labelText, priceText, nameText, titleText, actionText, sizeText;
    RelativeLayout itemLayout, extraLayout, actionLayout;
    RatingBar ratingBar;
    LinearLayout dividerLayout;

    GameItemViewHolder(HomeListAdapter adapter) {
        this.adapter = adapter;
    }
}
