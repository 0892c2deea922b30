/*
 * Routes clicks on the pay screen. The confirm button starts a charge or a pay task, depending on
 * which checkboxes are set. The back button finishes the activity, and the close image opens a
 * help page in XcsWebActivity.
 */
package com.seldalio.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PayClickListener implements View.OnClickListener {
    final XcsPayActivity activity;

    PayClickListener(XcsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.confirmButton == v) {
            // A nonzero amount with no method box checked only shows a toast asking the user to
            // choose a payment method. With an amount of 0 this test is skipped, and control falls
            // through to the pay-task branches.
            if (this.activity.payAmount != 0 && !this.activity.cbCoupon.isChecked() && !this.activity.cbBalance.isChecked() && !this.activity.cbThird.isChecked()) {
                ToastUtils.showLongToast(this.activity, "请选择支付方式");
            } else if (this.activity.cbCoupon.isChecked()) {
                if (this.activity.cbDj.isChecked()) {
                    this.activity.startCharge(this.activity.payAmount + "", 1, 1);
                } else {
                    this.activity.startCharge(this.activity.payAmount + "", 1, 0);
                }
            } else if (this.activity.cbBalance.isChecked()) {
                if (this.activity.cbDj.isChecked()) {
                    this.activity.startCharge(this.activity.payAmount + "", 2, 1);
                } else {
                    this.activity.startCharge(this.activity.payAmount + "", 2, 0);
                }
            } else if (this.activity.cbThird.isChecked()) {
                if (this.activity.cbDj.isChecked()) {
                    this.activity.startCharge(this.activity.payAmount + "", 3, 1);
                } else {
                    this.activity.startCharge(this.activity.payAmount + "", 3, 0);
                }
            } else if (this.activity.cbDj.isChecked()) {
                XcsPayActivity.startPayTask(this.activity, 1);
            } else {
                XcsPayActivity.startPayTask(this.activity, 0);
            }
            return;
        }
        if (this.activity.backButton == v) {
            this.activity.finish();
        } else if (this.activity.closeImage == v) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://game.example/Games/help"));
                intent.setClass(this.activity, XcsWebActivity.class);
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
