/*
 * Handles the editor action from a login field. It submits the login when the terms box is checked
 * and otherwise shows the xcs_error_explain toast.
 */
package com.seldalio.main;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorListener implements TextView.OnEditorActionListener {

    final XcsLoginActivity activity;

    LoginEditorListener(XcsLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true marks the action as consumed in every case, so default editor handling is not
     * run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (activity.loginExplainBox.isChecked()) {
            activity.submitLogin();
        } else {
            ToastUtils.showToast(activity.context, activity.getResources().getString(activity.resourceHelper.getStringId("xcs_error_explain")));
        }
        return true;
    }
}
