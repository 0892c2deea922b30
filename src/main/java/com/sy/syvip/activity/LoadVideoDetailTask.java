/*
 * Loads a video topic's details and its first comments on a background thread and stores them in
 * fields of the detail activity. The topic id comes from the "topid" extra, and the response fills
 * videoInfo and the counters. The static replyCache is replaced with an empty one. refreshViews
 * runs at the end whether or not loading failed.
 */
package com.sy.syvip.activity;

import android.util.SparseArray;

import org.json.JSONObject;

class LoadVideoDetailTask implements Runnable {
    final ShipinDetailActivity activity;

    LoadVideoDetailTask(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.getIntent().getExtras() != null) {
                this.activity.videoId = this.activity.getIntent().getExtras().getString("topid");
            }
            String response = this.activity.apiClient.getTopicInfo(this.activity.videoId);
            if (response != null) {
                JSONObject json = new JSONObject(response);
                // Fields are only set on code "0000" and otherwise keep their earlier values.
                // itemWidth takes the comments count and itemHeight takes rewardvalue from data.
                if ("0000".equals(json.getString("code"))) {
                    this.activity.videoInfo = json.getJSONObject("data");
                    this.activity.videoTitle = json.getJSONObject("url").getString("img");
                    this.activity.itemWidth = this.activity.videoInfo.getInt("comments");
                    this.activity.itemHeight = this.activity.videoInfo.getInt("rewardvalue");
                    this.activity.likeCount = this.activity.videoInfo.getInt("likes");
                }
            }
            if (ShipinDetailActivity.replyCache != null) {
                ShipinDetailActivity.replyCache.clear();
                ShipinDetailActivity.replyCache = null;
            }
            ShipinDetailActivity.replyCache = new SparseArray<>();
            this.activity.parseReplies();
            this.activity.commentData = this.activity.replyData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.refreshViews();
    }
}
