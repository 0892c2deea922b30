/*
 * Handles a tap on a VIP level's coupon button. It blocks the claim when no user id is loaded and
 * triggers an account reload; otherwise it starts the claim for that level.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;

class CouponClaimListener implements View.OnClickListener {
    final VipLevelAdapter owner;
    final int position;

    CouponClaimListener(VipLevelAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // With StartActivity alive but no user id, a claim can't be tied to an account, so the
        // user is told and the account is reloaded first.
        if ((StartActivity.instance != null) && (StartActivity.userId == null)){
            AppUtils.showToast(this.owner.context, R.string.account_error);
            StartActivity.instance.reloadAccount();
            return;
        }

        // The zero-based row becomes a one-based level number. CouponClaimTask subtracts 1 again
        // to find the row in items.
        this.owner.claimCoupon(this.position + 1);
    }
}
