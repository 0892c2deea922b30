/*
 * Fetches a gift code in the background for a game id and gift id. A "0000" code sends the data
 * and gift string to GiftDataApplier on the UI thread. Any other code shows the server's message.
 * A null response or a parse error shows the not-found text. On each of these paths, the progress
 * dialog is then dismissed on the UI thread.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

class GiftDataLoader implements Runnable {
	
	final GiftDetailActivity activity;
	final int gameId;
	final int giftId;

	GiftDataLoader(GiftDetailActivity a, int i, int j) {
		activity = a; gameId = i; giftId = j;
	}

	@Override
	public void run() {
		String result = new ApiClient(activity).getGiftCode(gameId, giftId);
		if (result != null) {
			try {
				final JSONObject jsonObject = new JSONObject(result);
				if ("0000".equals(jsonObject.getString("code"))) {
					final JSONObject object = jsonObject.getJSONObject("data");
					final String url = jsonObject.getString("gift");
					activity.runOnUiThread(new GiftDataApplier(this, object, url));
				} else {
					AppUtils.showToast(activity, jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast(activity, R.string.gift_not_found);
			}
		} else {
			AppUtils.showToast(activity, R.string.gift_not_found);
		}
		
		activity.runOnUiThread(new ProgressDismissRunnable(this));
	}
}
