/*
 * When the login flow is done, records that the lead screen has been shown and posts message 1 to
 * the start activity.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.VoidCallback;

class StartLoginCallback implements VoidCallback {

    final StartActivity activity;


    StartLoginCallback(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onDone() {

        this.activity.prefs.setLeadShown(true);
        this.activity.postMessage(1);
    }
}
