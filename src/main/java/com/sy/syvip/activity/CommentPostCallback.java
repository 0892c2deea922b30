/*
 * Takes the JSON of a newly posted reply, closes the reply panel, and records the reply in the
 * static replyCache entry keyed by the activity's parentId. The adapter is then refreshed. An
 * existing entry gets its count raised by one and the reply appended. A missing entry starts with
 * a count of 1.
 */
package com.sy.syvip.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sy.syvip.callback.JsonCallback;

class CommentPostCallback implements JsonCallback {
	
	final HuodongDetailActivity activity;
	
	CommentPostCallback(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void onJson(JSONObject json) {
		activity.resetPanel(true);
		
		try {
			if (HuodongDetailActivity.replyCache.indexOfKey(Integer.valueOf(activity.parentId)) >= 0) {
				JSONObject replyInfo = HuodongDetailActivity.replyCache.get(Integer.valueOf(activity.parentId));
				
				JSONObject jObject = new JSONObject();
				jObject.put("reply_num", replyInfo.getInt("reply_num") + 1);
				// getJSONArray returns the cached array itself, so put also changes the stored
				// entry's list.
				JSONArray array = replyInfo.getJSONArray("replys");
				array.put(json);
				jObject.put("replys", array);
				
				// SparseArray.append replaces the value for an existing key, so the entry now
				// holds the incremented count.
				HuodongDetailActivity.replyCache.append(Integer.valueOf(activity.parentId), jObject);
			} else {
				JSONObject replyInfo = new JSONObject();
				replyInfo.put("reply_num", 1);
				
				JSONArray array = new JSONArray();
				array.put(json);
				replyInfo.put("replys", array);
				
				HuodongDetailActivity.replyCache.append(Integer.valueOf(activity.parentId), replyInfo);
			}
			
			activity.refreshAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
