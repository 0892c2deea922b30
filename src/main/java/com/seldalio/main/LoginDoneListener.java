/*
 * Receives the login result bundle, ignores its contents, and asks the activity to finish with its
 * result.
 */
package com.seldalio.main;

import android.os.Bundle;

class LoginDoneListener implements BundleReceiver {
    final XcsPayActivity activity;

    LoginDoneListener(XcsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bundle data) {
        this.activity.finishWithResult();
    }
}
