/*
 * Handles the back buttons of XcsLoginActivity. The login back button closes the activity. The
 * register back button returns to state 1 and shows the previous switcher view, unless the state
 * is already 1.
 */
package com.seldalio.main;

import android.view.View;

class LoginViewClickListener implements View.OnClickListener {

    final XcsLoginActivity activity;

    LoginViewClickListener(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loginBackButton == v) {
            activity.finish();
        } else if (v == activity.registerBackButton && 1 != activity.state ) {
            activity.setState(1);
            if (activity.viewSwitcher != null) {
                activity.viewSwitcher.showPrevious();
            }
        }
    }
}
