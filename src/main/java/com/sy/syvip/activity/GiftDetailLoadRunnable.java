/*
 * Reloads full gift details by game_id and id, replaces giftInfo with the response data and
 * derives an "lq" flag. It then asks the activity to refresh. The refresh also runs after errors,
 * so the screen always leaves loading.
 */
package com.sy.syvip.activity;

import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
 * 礼包详情加载线程
 */
class GiftDetailLoadRunnable implements Runnable {
	final GiftDetailActivity activity;

	GiftDetailLoadRunnable(GiftDetailActivity context) {
		activity = context;
	}

	@Override
	public void run() {
		// The request is timed to decide whether to add the pause below.
		long startTime = System.currentTimeMillis();
		try {
			String responseStr = new ApiClient(activity).getGiftInfo(
                    activity.giftInfo.getInt("game_id"),
					activity.giftInfo.getInt("id"));
			if (responseStr != null) {
				JSONObject responseData = new JSONObject(responseStr);
				if ("0000".equals(responseData.getString("code"))) {
					activity.giftInfo = responseData.getJSONObject("data");
					activity.extraText = activity.giftInfo.getString("icon");
					activity.code = activity.giftInfo.getString("code");
					// "lq" is true only when the user's vip level reaches the gift's vip level and
					// a non-empty code came back. User vip 3 against gift vip 2 with a code gives
					// true; vip 1 against 2 gives false whatever the code.
					if (activity.dataCache.getVip() >= activity.giftInfo.getInt("vip")) {
						if (activity.code == null || activity.code.length() == 0) {
							activity.giftInfo.put("lq", false);
						} else {
							activity.giftInfo.put("lq", true);
						}
					} else {
						activity.giftInfo.put("lq", false);
					}
				} else {
					// Codes other than "0000" show msg and leave giftInfo as it was passed in.
					AppUtils.showToast(activity, responseData.getString("msg"));
				}
			}
			long endTime = System.currentTimeMillis();
			// A response under 2 seconds gets a 500 ms pause. For example, 800 ms becomes about
			// 1300 ms before refreshView; slower responses refresh at once.
			if (endTime - startTime < 2 * 1000) {
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.refreshView();
	}
}
