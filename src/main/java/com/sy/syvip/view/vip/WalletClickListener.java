/*
 * Sends clicks on the wallet view's dsLayout, hbLayout and giftLayout to DsActivity, HbActivity
 * and GiftBoxActivity. Each branch makes the same check: while StartActivity.instance is set and
 * userId is null, it shows login_first and calls reloadAccount instead of opening anything.
 */
package com.sy.syvip.view.vip;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.DsActivity;
import com.sy.syvip.activity.GiftBoxActivity;
import com.sy.syvip.activity.HbActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;

/**
 * Handles the three wallet entries, and all need a logged-in user.
 */
class WalletClickListener implements View.OnClickListener {

    final WalletView owner;

    WalletClickListener(WalletView wv) {
        this.owner = wv;
    }


    /**
     * Views are matched by identity against the owner's fields, and a click on any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        // Wallet Clicked
        if (v == this.owner.dsLayout) {
            // With no StartActivity instance this check is false, so the target opens whatever
            // userId is.
            if (StartActivity.instance != null && StartActivity.userId == null) {
                AppUtils.showToast(this.owner.context, R.string.login_first);
                StartActivity.instance.reloadAccount();
            } else {
                Intent intent = new Intent(this.owner.context, DsActivity.class);
                this.owner.context.startActivity(intent);
            }
        } else if (v == this.owner.hbLayout) {
            // Same check as the dsLayout branch, with HbActivity as the target.
            if (StartActivity.instance != null && StartActivity.userId == null) {
                AppUtils.showToast(this.owner.context, R.string.login_first);
                StartActivity.instance.reloadAccount();
            } else {
                Intent intent = new Intent(this.owner.context, HbActivity.class);
                this.owner.context.startActivity(intent);
            }
        } else if (v == this.owner.giftLayout) {
            // 我的礼包: the codes the user has claimed
            if (StartActivity.instance != null && StartActivity.userId == null) {
                AppUtils.showToast(this.owner.context, R.string.login_first);
                StartActivity.instance.reloadAccount();
            } else {
                Intent intent = new Intent(this.owner.context, GiftBoxActivity.class);
                this.owner.context.startActivity(intent);
            }
        }
    }
}
