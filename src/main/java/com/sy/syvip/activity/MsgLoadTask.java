/*
 * Runs off the UI thread. On a "0000" reply, it adds to netService each message whose addtime
 * sorts after the stored data time and saves that cache. It then stores the reply's "time".
 * Whether or not the fetch worked, it rebuilds messages from the cached list. Each message gets
 * islook, true when its id is a key of the read map in dataStore, and isselect false. It ends with
 * refreshList.
 */
package com.sy.syvip.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the mail list. Messages newer than the stored data time go to the front of the message
 * cache, which the menu's red dot also reads; the list shown is the cache, read ids marked.
 */
class MsgLoadTask implements Runnable {
	final MsgActivity activity;

	MsgLoadTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String result = activity.helper.getMail();
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if ("0000".equals(json.getString("code"))) {
					com.sy.syvip.prefs.AppDataStore prefs = new com.sy.syvip.prefs.AppDataStore(activity);
					// With no stored time, lastTime is "", and every non-empty addtime compares
					// greater, so all messages are added.
					String lastTime = prefs.getDataTime() == null ? "" : prefs.getDataTime();
					JSONArray data = json.getJSONArray("data");
					// The reply is newest first, so adding from the end keeps that order in the cache.
					for (int i = data.length() - 1; i >= 0; i--) {
						// This is a string comparison: an addtime equal to lastTime is skipped,
						// and the order matches time order only when all values share one format.
						if (data.getJSONObject(i).getString("addtime").compareTo(lastTime) > 0) {
							activity.netService.addFirst(data.getJSONObject(i));
						}
					}
					activity.netService.markSaved();
					prefs.setDataTime(json.getString("time"));
				}
			}
			// Missing cache or read-map data is read as an empty array or object, so a first run
			// yields an empty list.
			activity.messageArray = new JSONArray(activity.netService.getCollect() == null ? "[]" : activity.netService.getCollect());
			JSONObject looked = new JSONObject(activity.dataStore.getMsg() == null ? "{}" : activity.dataStore.getMsg());
			activity.messages = new ArrayList<JSONObject>();
			for (int i = 0; i < activity.messageArray.length(); i++) {
				JSONObject item = activity.messageArray.getJSONObject(i);
				item.put("islook", looked.has(item.getString("id")));
				item.put("isselect", false);
				activity.messages.add(item);
			}
		} catch (Exception e) {
			// An error here can leave messages only partly rebuilt.
			e.printStackTrace();
		}
		// Outside the try, so the list refreshes even after a failure.
		activity.refreshList();
	}
}
