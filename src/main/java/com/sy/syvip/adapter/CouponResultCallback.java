/*
 * Handles the result of a coupon request. On code 1 it reloads the VIP list state and, if a VIP
 * game screen instance exists, passes it the returned amount.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.callback.TwoIntCallback;

class CouponResultCallback implements TwoIntCallback {
    final BuyCouponClickListener adapter;
    CouponResultCallback(BuyCouponClickListener buyCouponClickListener){
        adapter = buyCouponClickListener;
    }
    @Override
    public void onPair(int code, int money) {
        if(code==1){
            adapter.adapter.reloadVipState();
            if(VipGameActivity.instance!=null){
                VipGameActivity.instance.updateProgress(money);
            }
        }
    }
}
