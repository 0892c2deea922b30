/*
 * Reloads the user's info through the buy activity's JSON helper on the thread that runs it, then
 * pushes the result into the own-tab fragment and tells the VIP view to refresh from its store.
 */
package com.sy.syvip.activity;

import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.view.vip.VipView;

import org.json.JSONObject;

class BuyRefreshRunnable implements Runnable {

    final BuyActivity activity;


    BuyRefreshRunnable(BuyActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        // Int results reported during the load go back through BuyProgressCallback to the UI
        // thread.
        JSONObject userInfo = this.activity.jsonHelper.loadUserInfo(new BuyProgressCallback(this));
        // The static instances are null when those screens don't exist, and each update is then
        // skipped.
        if (FragmentOwn.instance != null) {
            FragmentOwn.instance.setUserInfo(userInfo);
        }

        if (VipView.instance != null) {
            VipView.instance.refreshFromStore();
        }
    }
}
