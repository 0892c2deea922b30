/*
 * Finishes a successful coupon claim on the UI thread. It shows the amount dialog and pushes the
 * updated items to VipView, the adapter itself and FragmentOwn, so every screen shows the level as
 * claimed.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.view.vip.VipView;

class CouponSuccessRunnable implements Runnable {
    final CouponClaimTask owner;
    final int coupon;

    CouponSuccessRunnable(CouponClaimTask owner, int coupon){
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void run(){
        this.owner.owner.showCouponDialog(this.coupon);
        if (VipView.instance != null) VipView.instance.setDataArray(this.owner.owner.items);

        // The adapter's own items, with islq now set, are passed back to setItems so the list is
        // redrawn.
        this.owner.owner.setItems(this.owner.owner.items);
        if (FragmentOwn.instance != null) FragmentOwn.instance.loadVipData();
    }
}
