/*
 * Claims the coupon for one VIP level off the UI thread. On a "0000" reply it stores the returned
 * coupon, marks the level's row as claimed and hands the added amount to CouponSuccessRunnable on
 * the UI thread.
 */
package com.sy.syvip.adapter;

import android.app.Activity;

import com.sy.syvip.tool.ApiClient;

import org.json.JSONObject;

class CouponClaimTask implements Runnable {
    final VipLevelAdapter owner;
    final int position;

    CouponClaimTask(VipLevelAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run(){
        // A blocking network call, so this runs on a worker thread; position is the one-based
        // level.
        String rs = new ApiClient(this.owner.context).getCouponOfVLevel(this.position);
        // The progress dialog is dismissed before the reply is checked, so it closes on failure
        // and null replies too.
        this.owner.dismissProgress();
        if (rs != null)
            try{
                JSONObject jo = new JSONObject(rs);
                if ("0000".equals(jo.getString("code"))){
                    this.owner.localStore.setCoupon(jo.getString("coupon"));
                    final int tempc = jo.getInt("couponadd");

                    // Setting islq on row position - 1 is what makes the list show the level as
                    // claimed after setItems.
                    this.owner.items.getJSONObject(this.position - 1).put("islq", true);

                    ((Activity) this.owner.context).runOnUiThread(new CouponSuccessRunnable(this, tempc));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
