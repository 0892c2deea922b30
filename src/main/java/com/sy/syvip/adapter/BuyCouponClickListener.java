/*
 * Asks the coupon helper for one VIP row's coupon on tap, and sends the result to
 * CouponResultCallback.
 */
package com.sy.syvip.adapter;

import android.view.View;

class BuyCouponClickListener implements View.OnClickListener {
    final VipListAdapter adapter;
    final int position;
    BuyCouponClickListener(VipListAdapter adapter2, int position){
        adapter = adapter2;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        try{
            // Row keys are one-based strings, so position 0 reads key "1".
            adapter.couponHelper.requestCoupon(adapter.token, adapter.vipData.getJSONObject(""+(position+1)).getString("gvip_id"), new CouponResultCallback(this));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
