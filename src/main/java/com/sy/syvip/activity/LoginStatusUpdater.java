/*
 * Sets the settings screen's logout text from the login state: a null StartActivity.userId shows
 * the login label and any other value shows the exit label, after the id is logged.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;
import com.sy.syvip.tool.DebugLog;

class LoginStatusUpdater implements Runnable {
    final SetActivity activity;

    LoginStatusUpdater(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public void run() {
        DebugLog.log("StartActivity.uid==" + StartActivity.userId);
        if (StartActivity.userId == null) {
            this.activity.logoutText.setText(R.string.text_login);
        } else {
            this.activity.logoutText.setText(R.string.set_exit);
        }
    }
}
