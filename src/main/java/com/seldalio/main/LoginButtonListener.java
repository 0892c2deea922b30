/*
 * Routes clicks on the login page of XcsLoginActivity. Either disclaimer text opens a privacy
 * page. Other buttons act only while the login terms box is checked: they submit the login or
 * switch to page 2 or 3. With the box unchecked, they show the xcs_error_explain toast instead.
 */
package com.seldalio.main;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final XcsLoginActivity activity;

    LoginButtonListener(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disclaimer links are checked first, so they open even while the terms box is unchecked.
        if (activity.loginDisclaimerText == v || activity.registerDisclaimerText == v) {
            activity.openUrl("http://game.s.sdk-service.example/Infos/provicy");
        } else if (activity.loginExplainBox.isChecked()) {
            if (activity.loginButton == v) {
                activity.submitLogin();
            } else if (activity.switchToRegisterButton == v) {
                activity.switchPage(2);
            } else if (activity.forgotPasswordLink == v) {
                activity.switchPage(3);
            }
        } else {
            ToastUtils.showToast(activity.context, activity.getResources().getString(activity.resourceHelper.getStringId("xcs_error_explain")));
        }
    }
}
