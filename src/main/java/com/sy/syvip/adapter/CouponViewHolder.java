package com.sy.syvip.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
    public LinearLayout container;
    final CouponAdapter2 owner;

    CouponViewHolder(CouponAdapter2 owner){
        this.owner = owner;
    }
}
