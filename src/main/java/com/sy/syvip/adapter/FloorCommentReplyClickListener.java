/*
 * Click handler for one comment's reply button that reads three fields from that comment's JSON
 * and passes them to the adapter's reply listener.
 */
package com.sy.syvip.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * The reply button forwards the comment's id, u_id and nick_name to the adapter's listener. It
 * does nothing when no listener was given.
 */
class FloorCommentReplyClickListener implements View.OnClickListener {
    final FloorCommentAdapter adapter;
    final JSONObject comment;
    FloorCommentReplyClickListener(FloorCommentAdapter adapter2, JSONObject comment){
        adapter = adapter2;
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        if(adapter.replyListener!=null){
            try{
                // A missing key throws before onValues runs, so the listener either gets all three
                // values or is not called at all.
                adapter.replyListener.onValues(comment.getString("id"), comment.getString("u_id"), comment.getString("nick_name"));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
