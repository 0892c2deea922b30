/*
 * Receives a result bundle and, only when its "code" string equals "0000", asks the buy activity
 * to fetch user info again.
 */
package com.sy.syvip.activity;

import android.os.Bundle;

import com.seldalio.main.BundleReceiver;

class BuyLoginCallback implements BundleReceiver {
    final BuyActivity activity;

    BuyLoginCallback(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void onResult(Bundle bundle) {
        if ("0000".equals(bundle.getString("code"))) {
            this.activity.fetchUserInfo();
        }
    }
}
