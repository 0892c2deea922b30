/*
 * Expands a comment's replies in place. On tap it rebuilds the layout with every reply, marks the
 * row as expanded in the adapter and hides the more link.
 */
package com.sy.syvip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;

class ExpandRepliesClickListener implements View.OnClickListener {
    final FloorCommentAdapter adapter;
    final LinearLayout layout;
    final JSONArray replies;
    final int position;
    final TextView moreView;
    ExpandRepliesClickListener(FloorCommentAdapter adapter2, LinearLayout layout2, JSONArray replies2, int position2, TextView moreView){
        adapter = adapter2;
        layout = layout2;
        replies = replies2;
        position = position2;
        this.moreView = moreView;
    }
    @Override
    public void onClick(View arg0) {
        try{
            // Clearing first makes the full list replace the replies already shown instead of
            // being added after them.
            layout.removeAllViews();
            adapter.addReplyViews(layout, replies, replies.length(), position);
            // Recorded in the adapter so a rebuilt row can tell that it was expanded.
            adapter.repliesExpanded[position] = true;
            moreView.setVisibility(View.GONE);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
