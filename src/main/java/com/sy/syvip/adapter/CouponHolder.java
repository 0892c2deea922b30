/*
 * Caches the text views of one coupon row so that CouponAdapter.getView can reuse them through the
 * row's tag.
 */
package com.sy.syvip.adapter;

import android.widget.TextView;

class CouponHolder {
    CouponHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    final CouponAdapter adapter;

    public TextView nameView;
    public TextView valueView;
    public TextView remainView;
}
