/*
 * Handles the more label of a thread with 4 to 10 replies: it replaces the three shown replies
 * with all entries in the array, marks the position expanded so later getView calls keep them all
 * shown, and hides the label.
 */
package com.sy.syvip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;

final class ReplyExpandClickListener implements View.OnClickListener {
    final CommentAdapter outer;

    final LinearLayout layout;

    final JSONArray replies;

    final int position;

    final TextView moreView;

    ReplyExpandClickListener(CommentAdapter adapter, LinearLayout layout, JSONArray replies,
                             int position, TextView moreView) {
        outer = adapter;
        this.layout = layout;
        this.replies = replies;
        this.position = position;
        this.moreView = moreView;
    }

    @Override
    public void onClick(View view) {
        try {
            // The layout is cleared first because addReplyViews re-adds the same pooled views.
            this.layout.removeAllViews();
            this.outer.addReplyViews(this.layout, this.replies, this.replies.length(),
                    this.position);
            this.outer.expanded[this.position] = true;
            this.moreView.setVisibility(View.GONE);
        } catch(Exception ex) {
            ex.printStackTrace();

        }
    }
}
