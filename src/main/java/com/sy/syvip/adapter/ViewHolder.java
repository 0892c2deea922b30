package com.sy.syvip.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one download row's views, so getView binds a recycled row without another findViewById.
 */
class ViewHolder {
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    public TextView speedView;
    public ProgressBar progressBar;
    public TextView statusView;
    public RelativeLayout container;
    public ImageView selectIcon;
    final DownloadAdapter owner;

    ViewHolder(DownloadAdapter owner){
        this.owner = owner;
    }
}
