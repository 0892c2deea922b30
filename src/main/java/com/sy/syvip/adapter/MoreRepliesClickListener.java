/*
 * Drives a two-step more-replies link under a comment. The first tap shows ten replies inline, and
 * a later tap opens the full reply screen with the comment's JSON. The step is kept in the
 * adapter's replyModes array per row position, not in this listener, so it outlives the listener.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.syvip.activity.TieziMoreActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class MoreRepliesClickListener implements View.OnClickListener {
    final FloorCommentAdapter adapter;
    final int position;
    final TextView moreView;
    final int replyCount;
    final JSONArray replies;
    final JSONObject comment;
    final LinearLayout layout;
    MoreRepliesClickListener(FloorCommentAdapter adapter2,int position, JSONObject comment, LinearLayout layout, JSONArray replies, TextView moreView, int replyCount){
        adapter = adapter2;
        this.position = position;
        this.comment = comment;
        this.layout = layout;
        this.replies = replies;
        this.moreView = moreView;
        this.replyCount = replyCount;
    }
    @Override
    public void onClick(View arg0) {
        // Mode 1 means ten replies are already inline, so this tap leaves the list for
        // TieziMoreActivity with state 1.
        if(adapter.replyModes[position]==1){
            Intent intent = new Intent(adapter.context, TieziMoreActivity.class);
            try{
                intent.putExtra("detail", comment.toString());
                intent.putExtra("url", adapter.baseUrl);
                intent.putExtra("state", 1);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            adapter.context.startActivity(intent);
        }else{
            layout.removeAllViews();
            adapter.addReplyViews(layout, replies, 10, position);
            adapter.replyModes[position] = 1;
            // The label counts the replies still hidden: with replyCount 15 it reports 5 more.
            moreView.setText("更多"+(replyCount-10)+"条回复");
        }
    }
}
