package com.sy.syvip.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the title, content and status text views and the row container of a VIP level row for
 * reuse.
 */
class CouponViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
    public LinearLayout container;
    final VipLevelAdapter owner;

    CouponViewHolder(VipLevelAdapter owner){
        this.owner = owner;
    }
}
