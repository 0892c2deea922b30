/*
 * Handles taps on the sign screen: the sign button layout closes the activity, and the sign button
 * starts signing and records an analytics event.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SignClickListener implements View.OnClickListener {

    final SignActivity activity;


    SignClickListener(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        // Views are matched by identity, so taps on any other view are ignored.
        if (view == this.activity.signButtonLayout) {
            this.activity.finish();
        } else if (view == this.activity.signButton) {
            this.activity.doSign();
            MobclickAgent.onEvent(this.activity, "24");
        }
    }
}
