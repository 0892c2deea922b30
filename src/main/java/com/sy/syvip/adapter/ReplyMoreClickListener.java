/*
 * Handles the more label of a thread with 11 or more replies in two steps keyed by replyStates.
 * The first tap replaces the three shown replies with ten, sets the state to 1 and updates the
 * label from replyCount. The next tap opens TieziMoreActivity with the comment's JSON, the
 * adapter's base URL and state 2.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.syvip.activity.TieziMoreActivity;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReplyMoreClickListener implements View.OnClickListener {
    final CommentAdapter outer;

    final JSONArray replies;

    final LinearLayout layout;

    final TextView moreView;

    final JSONObject comment;

    final int replyCount;

    final int position;

    ReplyMoreClickListener(CommentAdapter adapter, int position, JSONObject comment, LinearLayout layout, JSONArray replies, TextView moreView, int replyCount) {
        outer = adapter;
        this.position = position;
        this.comment = comment;
        this.layout = layout;
        this.replies = replies;
        this.moreView = moreView;
        this.replyCount = replyCount;
    }

    @Override
    public void onClick(View view) {
        // E.g. with 25 replies, the first tap shows ten and the label reads 更多15条回复, and the
        // second tap opens the full thread.
        if(outer.replyStates[this.position] == 1) {
            Intent intent = new Intent(outer.context, TieziMoreActivity.class);
            try {
                intent.putExtra("detail", comment.toString());
                intent.putExtra("url", outer.baseUrl);
                intent.putExtra("state", 2);
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            outer.context.startActivity(intent);
        } else {
            layout.removeAllViews();
            outer.addReplyViews(layout, replies, 10, position);
            outer.replyStates[position] = 1;
            this.moreView.setText("更多" + (this.replyCount - 10) + "条回复");
        }

    }
}
