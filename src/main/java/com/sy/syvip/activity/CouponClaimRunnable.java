/*
 * Calls the sign endpoint and, when the response code is "0000", shows a claimed toast, marks
 * today in the task adapter, stores the returned coupon and pauses the own-tab zone view. Any
 * other code shows the server's msg as a toast.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class CouponClaimRunnable implements Runnable {

    final SignActivity activity;


    CouponClaimRunnable(SignActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        String response = this.activity.apiClient.getSign();
        // A null response does nothing: no toast and no state change.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    AppUtils.showToast(this.activity, R.string.coupon_claimed);
                    this.activity.taskAdapter.markToday();
                    (new AppDataStore(this.activity)).setCoupon(json.getString("coupon"));
                    if (FragmentOwn.instance != null) {
                        FragmentOwn.instance.pauseZoneView();
                    }
                } else {
                    AppUtils.showToast(this.activity, json.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
