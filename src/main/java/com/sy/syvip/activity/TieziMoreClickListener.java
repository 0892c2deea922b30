/*
 * Handles taps on the topic reply screen: back closes it, send posts the reply, and the reply area
 * opens a share dialog or asks for login first.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.AppUtils;

class TieziMoreClickListener implements View.OnClickListener {

    final TieziMoreActivity activity;


    TieziMoreClickListener(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        if (view == this.activity.backLayout) {
            this.activity.finish();
        } else if (view == this.activity.replyLayout) {
            // The dialog opens when a user id is set, and also whenever StartActivity.instance is
            // null, whatever userId holds.
            if (StartActivity.instance == null || StartActivity.userId != null) {
                this.activity.activityHelper = new ShareDialog(this.activity, this.activity.sharePromptFirst, this.activity.sharePromptSecond, this.activity.sharePromptThird, "http://act.vipclub.example/activitys/reward?u_id=" + StartActivity.userId, 2);
                // The dialog is kept in activityHelper and built with the three share prompts and
                // a reward link that carries the user id.
                this.activity.activityHelper.show();
            } else {
                // Otherwise the user sees a login toast and the start activity reloads the
                // account.
                AppUtils.showToast(this.activity, R.string.login_first);
                StartActivity.instance.reloadAccount();
            }
        } else if (view == this.activity.sendButton) {
            this.activity.sendReply();
        }
    }
}
