/*
 * Submits registration on any editor action from its field, without checking the terms box, and
 * always reports the action as consumed.
 */
package com.seldalio.main;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorListener implements TextView.OnEditorActionListener {

    final XcsLoginActivity activity;

    SubmitEditorListener(XcsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitRegister();
        return true;
    }
}
