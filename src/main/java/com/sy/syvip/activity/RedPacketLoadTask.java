/*
 * Fills RedPagekActivity's message, itemArray and packId from one getHongBao call, then calls
 * showResult.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

/**
 * Runs on a worker thread. Claims the red packet of the post in detailJson through getHongBao,
 * keeps the reply's message, the list of receivers and the image base (packId), then shows the
 * result. A failed request keeps the earlier values.
 */
class RedPacketLoadTask implements Runnable {
	final RedPagekActivity activity;

	RedPacketLoadTask(RedPagekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// A detailJson without "id" throws here and skips the request.
			String result = activity.helper.getHongBao(activity.detailJson.getString("id"));
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// msg is read before the code check, so a failure reply still updates message for
				// showResult. A reply without "msg" throws and keeps the old values.
				activity.message = json.getString("msg");
				if ("0000".equals(json.getString("code"))) {
					activity.itemArray = json.getJSONArray("data");
					// packId is taken from the "img" field of the reply's "url" object.
					activity.packId = json.getJSONObject("url").getString("img");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always reached, so the loading overlay ends even when the request failed.
		activity.showResult();
	}
}
