/*
 * Fetches the gift box through ApiClient, stores the two returned arrays on GiftBoxActivity and
 * caches one of them, then asks the activity to refresh. refreshView is reached after success, an
 * error code, a null response or a parse failure alike, so the screen always leaves its loading
 * state.
 */
package com.sy.syvip.activity;

import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
* 礼包盒子请求任务线程
*/
class GiftBoxFetchRunnable implements Runnable{
    final GiftBoxActivity activity;
    GiftBoxFetchRunnable(GiftBoxActivity context){
        activity=context;
    }

    @Override
    public void run() {
        String responseStr = new ApiClient(activity).getCodeBox();
        if (responseStr != null) {
            try {
                JSONObject responseData = new JSONObject(responseStr);
                // Only code "0000" updates the data. Any other code shows the server's msg text
                // and leaves the previous lists in place.
                if ("0000".equals(responseData.getString("code"))) {
                    activity.giftList = responseData.getJSONArray("data");
                    activity.dataArray = responseData.getJSONArray("gift");
                    // Only the "gift" array is written to giftCache, not the "data" list.
                    activity.giftCache.saveGift(activity.dataArray.toString());
                } else {
                    AppUtils.showToast(activity,responseData.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        activity.refreshView();
    }
}
