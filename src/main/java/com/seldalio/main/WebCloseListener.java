/*
 * Finishes the web activity when the view it is attached to is clicked.
 */
package com.seldalio.main;

import android.view.View;

class WebCloseListener implements View.OnClickListener {
    final XcsWebActivity activity;

    WebCloseListener(XcsWebActivity xcsWebActivity) {
        this.activity = xcsWebActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
