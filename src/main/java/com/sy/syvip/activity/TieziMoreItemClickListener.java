/*
 * Opens the reply box for a tapped reply: the row's JSON becomes topicData, its comment_id becomes
 * topicId, and view state 1 is requested.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class TieziMoreItemClickListener implements AdapterView.OnItemClickListener {

    final TieziMoreActivity activity;


    TieziMoreItemClickListener(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position 0 is the list header
        if (position != 0) {
            try {
                // Example: tapping position 3 reads replyList index 2, since the header shifts
                // rows by one.
                this.activity.topicData = new JSONObject(this.activity.replyList.getString(position - 1));
                this.activity.topicId = this.activity.topicData.getString("comment_id");
                this.activity.updateViewState(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
