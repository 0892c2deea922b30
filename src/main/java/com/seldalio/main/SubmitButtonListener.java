/*
 * Handles the register page buttons. With the register terms box checked, the code button requests
 * a code and the submit button submits registration. With it unchecked, either click only shows
 * the xcs_error_explain toast.
 */
package com.seldalio.main;

import android.view.View;

class SubmitButtonListener implements View.OnClickListener {

    final XcsLoginActivity activity;

    SubmitButtonListener(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.registerExplainBox.isChecked()) {
            if (activity.registerCodeButton == v) {
                activity.requestCode();
            } else if (activity.registerSubmitButton == v) {
                activity.submitRegister();
            }
        } else {
            ToastUtils.showToast(activity.context, activity.getResources().getString(activity.resourceHelper.getStringId("xcs_error_explain")));
        }
    }
}
