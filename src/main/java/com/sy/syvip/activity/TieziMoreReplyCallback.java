/*
 * Handles a posted reply. It requests view state 2, reloads the reply list on a background thread
 * and adds the reply to the detail screen's cached reply summary for topicId. pageCount picks the
 * screen: 1 for HuodongDetailActivity and 2 for ShipinDetailActivity, and other values skip the
 * cache. Each entry holds reply_num and a replys array.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class TieziMoreReplyCallback implements JsonCallback {

    final TieziMoreActivity activity;


    TieziMoreReplyCallback(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onJson(JSONObject reply) {

        // The list refresh runs on its own thread while the cache update carries on here.
        this.activity.updateViewState(2);
        (new Thread(new TieziMoreReplyRefreshRunnable(this))).start();

        try {
            if (this.activity.pageCount == 1) {
                // Integer.valueOf parses topicId, so a non-numeric id throws, is caught, and the
                // cache is left unchanged.
                if (HuodongDetailActivity.replyCache.indexOfKey(Integer.valueOf(this.activity.topicId)) >= 0) {
                    JSONObject cached = HuodongDetailActivity.replyCache.get(Integer.valueOf(this.activity.topicId).intValue());
                    JSONObject updated = new JSONObject();
                    // Example: an entry with reply_num 4 and four replies becomes reply_num 5 with
                    // the new reply appended.
                    updated.put("reply_num", cached.getInt("reply_num") + 1);
                    JSONArray replies = cached.getJSONArray("replys");
                    // getJSONArray returns the cached array itself, so this put also changes the
                    // old entry before the new object replaces it.
                    replies.put(reply);
                    updated.put("replys", replies);
                    // append on a key that already exists replaces that key's value.
                    HuodongDetailActivity.replyCache.append(Integer.valueOf(this.activity.topicId), updated);
                 } else {
                    JSONObject created = new JSONObject();
                    // A first reply starts the entry at reply_num 1.
                    created.put("reply_num", 1);
                    JSONArray replies = new JSONArray();
                    replies.put(reply);
                    created.put("replys", replies);
                    HuodongDetailActivity.replyCache.append(Integer.valueOf(this.activity.topicId), created);
                 }

            // The adapter is refreshed only after the cache entry is written.
            HuodongDetailActivity.instance.refreshAdapter();
              } else if (this.activity.pageCount == 2) {
                // Same update as for pageCount 1, applied to ShipinDetailActivity's cache and
                // comment adapter.
                if (ShipinDetailActivity.replyCache.indexOfKey(Integer.valueOf(this.activity.topicId)) >= 0) {
                    JSONObject cached = ShipinDetailActivity.replyCache.get(Integer.valueOf(this.activity.topicId).intValue());
                    JSONObject updated = new JSONObject();
                    updated.put("reply_num", cached.getInt("reply_num") + 1);
                    JSONArray replies = cached.getJSONArray("replys");
                    replies.put(reply);
                    updated.put("replys", replies);
                    ShipinDetailActivity.replyCache.append(Integer.valueOf(this.activity.topicId), updated);
                 } else {
                    JSONObject created = new JSONObject();
                    created.put("reply_num", 1);
                    JSONArray replies = new JSONArray();
                    replies.put(reply);
                    created.put("replys", replies);
                    ShipinDetailActivity.replyCache.append(Integer.valueOf(this.activity.topicId), created);
                 }

            ShipinDetailActivity.instance.refreshCommentAdapter();
              }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
