/*
 * Holds the views of one game card, created once per inflated row and kept in its tag.
 * GameCardAdapter.getView and the download listeners reuse it to set the label.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GameCardHolder {
    GameCardHolder(GameCardAdapter adapter) {
      this.adapter = adapter;
    }

  final GameCardAdapter adapter;

  public ImageView icon;
    public TextView nameText, priceText, titleText, sizeText, actionText;
    public RatingBar ratingBar;
    public RelativeLayout actionLayout;
}
