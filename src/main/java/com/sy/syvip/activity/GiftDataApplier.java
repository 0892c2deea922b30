/*
 * Runs on the UI thread after GiftDataLoader succeeds and passes the response's data object and
 * gift string to showRewardDialog.
 */
package com.sy.syvip.activity;

import org.json.JSONObject;

class GiftDataApplier implements Runnable {
	
	final GiftDataLoader task;
	final JSONObject data;
	final String gift;

	GiftDataApplier(GiftDataLoader t, JSONObject json, String url) {
		task = t; data = json; gift = url;
	}

	@Override
	public void run() {
		task.activity.showRewardDialog(data, gift);
	}
}
