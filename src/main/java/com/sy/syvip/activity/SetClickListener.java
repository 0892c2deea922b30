/*
 * Handles clicks on the settings screen. accountLayout closes it, clearCacheLayout opens
 * MsgAboutFeekActivity with state 2, feedbackLayout opens InfoActivity, and logoutText either
 * starts login or shows the logout dialog. Analytics events go out for clearCacheLayout and
 * logoutText.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

class SetClickListener implements View.OnClickListener {
    final SetActivity activity;

    SetClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.accountLayout) {
            this.activity.finish();
        } else if (view == this.activity.clearCacheLayout) {
            Intent intent = new Intent(this.activity, MsgAboutFeekActivity.class);
            intent.putExtra("state", 2);
            this.activity.startActivity(intent);
            MobclickAgent.onEvent(this.activity, "15");
        } else if (view == this.activity.feedbackLayout) {
            // InfoActivity opens when no StartActivity exists or a user id is set; only an
            // existing StartActivity with no user id gives a toast and reloadAccount.
            if (StartActivity.instance == null || StartActivity.userId != null) {
                this.activity.startActivity(new Intent(this.activity, InfoActivity.class));
            } else {
                AppUtils.showToast(this.activity, R.string.wxlogin_unlogin_msg);
                StartActivity.instance.reloadAccount();
            }
        } else if (view == this.activity.logoutText) {
            // When logged out with StartActivity present, this starts login; in every other case
            // it shows the confirmation dialog.
            if (StartActivity.instance != null && StartActivity.userId == null) {
                StartActivity.instance.reloadAccount();
            } else {
                this.activity.showDialog();
            }
            MobclickAgent.onEvent(this.activity, "30");
        }
    }
}
