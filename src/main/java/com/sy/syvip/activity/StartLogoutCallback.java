/*
 * Clears the stored account whatever the result: removes the u_id and sign entries, sets the vip
 * value to 1, clears all prefs and clears the gift store. The success flag is never read.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.prefs.GiftStore;

class StartLogoutCallback implements BooleanCallback {

    final StartActivity activity;


    StartLogoutCallback(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onToggle(boolean success) {

        this.activity.prefs.deleteData("u_id");
        this.activity.prefs.deleteData("sign");
        this.activity.prefs.setVip(1);
        this.activity.prefs.clearAll();
        (new GiftStore(this.activity)).clear();
    }
}
