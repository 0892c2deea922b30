/*
 * Reads the topic detail JSON, title and page count from the launching intent, then loads the
 * first batch of replies into the reply list. The loading view is hidden at the end on every path.
 */
package com.sy.syvip.activity;

import android.os.Bundle;

import com.sy.syvip.tool.DebugLog;

import org.json.JSONObject;

class TieziMoreIntentLoader implements Runnable {

    final TieziMoreActivity activity;


    TieziMoreIntentLoader(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        try {
            // Without extras the fields keep their values, and replies still load.
            if (this.activity.getIntent().getExtras() != null) {
                Bundle extras = this.activity.getIntent().getExtras();
                this.activity.topicInfo = new JSONObject(extras.getString("detail"));
                DebugLog.log("jsontop==" + this.activity.topicInfo);
                this.activity.topicTitle = extras.getString("url");
                this.activity.pageCount = extras.getInt("state");
            }

            this.activity.loadReplies();
            // replyList now refers to the same array that loadReplies put in replyData, not a
            // copy.
            this.activity.replyList = this.activity.replyData;
        } catch (Exception e) {
            // A bad detail string also skips the reply load, but hideLoading still runs.
            e.printStackTrace();
        }

        this.activity.hideLoading();
    }
}
