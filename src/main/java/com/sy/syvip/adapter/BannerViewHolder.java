/*
 * Caches the banner ImageView on a recycled row so getView skips findViewById.
 */
package com.sy.syvip.adapter;

import android.widget.ImageView;

class BannerViewHolder {
    public ImageView image;
    final BannerAdapter owner;

    BannerViewHolder(BannerAdapter owner){
        this.owner = owner;
    }
}
