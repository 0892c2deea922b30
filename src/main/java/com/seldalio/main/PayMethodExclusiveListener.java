/*
 * Keeps cbCoupon, cbBalance and cbThird mutually exclusive: checking one unchecks the other two,
 * so at most one payment method stays selected.
 */
package com.seldalio.main;

import android.widget.CompoundButton;

class PayMethodExclusiveListener implements CompoundButton.OnCheckedChangeListener {
    final XcsPayActivity activity;

    PayMethodExclusiveListener(XcsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box that becomes checked triggers any action, so the unchecks made below cannot
        // set off further changes here.
        if (isChecked) {
            if (buttonView == this.activity.cbCoupon) {
                this.activity.cbBalance.setChecked(false);
                this.activity.cbThird.setChecked(false);
            } else if (buttonView == this.activity.cbBalance) {
                this.activity.cbCoupon.setChecked(false);
                this.activity.cbThird.setChecked(false);
            } else if (buttonView == this.activity.cbThird) {
                this.activity.cbCoupon.setChecked(false);
                this.activity.cbBalance.setChecked(false);
            }
        }
    }
}
