/*
 * Holds the five views of one SignGameAdapter row. getView fills them once per inflated view and
 * rebinds them with each game's data.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's views, found once at inflation and stored as the row's tag, so recycled rows skip
 * findViewById.
 */
class SignGameViewHolder {
    public ImageView icon;
    public TextView title;
    public LinearLayout detailLayout;
    public RelativeLayout rootLayout;
    public TextView vipText;
    final SignGameAdapter owner;
    SignGameViewHolder(SignGameAdapter adapter){
        owner = adapter;
    }
}
