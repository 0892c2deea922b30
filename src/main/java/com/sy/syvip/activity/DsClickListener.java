/*
 * Routes clicks from the reward screen's views, matched by identity against fields of the owning
 * DsActivity. The reward layout closes the screen and the invite layout opens a share dialog. The
 * two tab buttons set the activity's mode to 1 or 2, restyle both tabs and start a reload through
 * startLoading.
 */
package com.sy.syvip.activity;

import android.graphics.Color;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.AppUtils;

class DsClickListener implements View.OnClickListener {
    final DsActivity activity;

    DsClickListener(final DsActivity dsActivity) {
        activity = dsActivity;
    }

    public void onClick(final View view) {
        if (view == this.activity.rewardLayout) {
            this.activity.finish();
        } else if (view == this.activity.inviteLayout) {
            // When the start screen exists but no user id is known, sharing is refused and the
            // account is reloaded instead. The return keeps the dialog from being built.
            if ((StartActivity.instance != null) && (StartActivity.userId == null)) {
                AppUtils.showToast(activity, R.string.login_first);
                StartActivity.instance.reloadAccount();
                return;
            } else {
                // Any visible earlier dialog is cancelled and dropped first, so rewardHelper holds
                // only the new share dialog.
                if ((this.activity.rewardHelper != null) && (this.activity.rewardHelper.isShowing())) {
                    this.activity.rewardHelper.cancel();
                    this.activity.rewardHelper = null;
                }
                activity.rewardHelper = new ShareDialog(activity, activity.claimMessage, activity.promoMessage, activity.claimPromoMessage, "http://act.s.example/activitys/reward?u_id=" + StartActivity.userId, 2);
                this.activity.rewardHelper.show();
            }
        } else if (view == this.activity.firstButton) {
            // Mode is set before startLoading because DsLoadTask and DsUpdateRunnable branch on
            // mode and must see the newly selected tab.
            activity.mode = 1;
            this.activity.firstButton.setBackgroundResource(R.drawable.bk_tab_left_sel);
            this.activity.secondButton.setBackgroundResource(R.drawable.bk_tab_right);
            this.activity.firstButton.setTextColor(Color.WHITE);
            // The unselected tab gets this fixed color value, and the selected one gets white.
            this.activity.secondButton.setTextColor(-16777216);
            this.activity.startLoading();
        } else if (view == this.activity.secondButton) {
            activity.mode = 2;
            this.activity.firstButton.setBackgroundResource(R.drawable.bk_tab_left);
            this.activity.secondButton.setBackgroundResource(R.drawable.bk_tab_right_sel);
            this.activity.firstButton.setTextColor(-16777216);
            this.activity.secondButton.setTextColor(Color.WHITE);
            this.activity.startLoading();
        }
    }
}
