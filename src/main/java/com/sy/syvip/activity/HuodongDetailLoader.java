/*
 * Loads a topic in the background from the topid and optional state extras. On a "0000" code it
 * stores the data, the image string and the comment, reward and like counts. It then replaces the
 * static replyCache with an empty one and loads the replies into replyList. refreshUi runs even if
 * an earlier step threw.
 */
package com.sy.syvip.activity;

import android.util.SparseArray;

import org.json.JSONObject;

class HuodongDetailLoader implements Runnable {
	
	final HuodongDetailActivity activity;
	
	HuodongDetailLoader(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			if (activity.getIntent().getExtras() != null) {
				activity.actId = activity.getIntent().getExtras().getString("topid");
				// Without a state extra, sourceId keeps its earlier value. "myquanzi" there later
				// decides which list reloads.
				if (activity.getIntent().getExtras().containsKey("state"))
					activity.sourceId = activity.getIntent().getExtras().getString("state");
			}
			
			String result = activity.dataHelper.getTopicInfo(activity.actId);
			
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if ("0000".equals(jsonObject.getString("code"))) {
					activity.activityInfo = jsonObject.getJSONObject("data");
					activity.gameId = jsonObject.getJSONObject("url").getString("img");
					activity.itemWidth = activity.activityInfo.getInt("comments");
					activity.itemHeight = activity.activityInfo.getInt("rewardvalue");
					activity.likeCount = activity.activityInfo.getInt("likes");
				}
			}
			
			// The old cache is emptied before the new one replaces it, so reply entries from an
			// earlier topic are not reused.
			if (HuodongDetailActivity.replyCache != null) {
				HuodongDetailActivity.replyCache.clear();
				HuodongDetailActivity.replyCache = null;
			}
			
			HuodongDetailActivity.replyCache = new SparseArray<JSONObject>();
			activity.loadReplies();
			activity.replyList = activity.replyArray;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		activity.refreshUi();
	}
}
