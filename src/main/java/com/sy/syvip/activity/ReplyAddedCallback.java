/*
 * Records a newly posted reply in the static replyCache, keyed by the activity's replyTargetId,
 * then refreshes the comment adapter. Each cache entry holds a "reply_num" count and a "replys"
 * array.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class ReplyAddedCallback implements JsonCallback {
    final ShipinDetailActivity activity;

    ReplyAddedCallback(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void onJson(JSONObject reply) {
        this.activity.hideInputPanel();
        try {
            JSONObject entry;
            // For an existing entry the count rises by one and the reply is appended, so reply_num
            // 2 becomes 3. A new entry starts at 1 with a one-item array.
            if (ShipinDetailActivity.replyCache.indexOfKey(Integer.valueOf(this.activity.replyTargetId)) >= 0) {
                entry = ShipinDetailActivity.replyCache.get(Integer.valueOf(this.activity.replyTargetId).intValue());
                JSONObject updated = new JSONObject();
                updated.put("reply_num", entry.getInt("reply_num") + 1);
                JSONArray replies = entry.getJSONArray("replys");
                replies.put(reply);
                updated.put("replys", replies);
                // The new object carries only reply_num and replys, and append on a key that is
                // already present replaces that key's value.
                ShipinDetailActivity.replyCache.append(Integer.valueOf(this.activity.replyTargetId), updated);
            } else {
                entry = new JSONObject();
                entry.put("reply_num", 1);
                JSONArray newReplies = new JSONArray();
                newReplies.put(reply);
                entry.put("replys", newReplies);
                ShipinDetailActivity.replyCache.append(Integer.valueOf(this.activity.replyTargetId), entry);
            }
            this.activity.refreshCommentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
