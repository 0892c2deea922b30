/*
 * Starts a reply to one comment on tap by handing its comment_id, u_id and nick_name to the
 * activity detail screen's live instance.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.activity.HuodongDetailActivity;

import org.json.JSONObject;

class ReplyClickListener implements View.OnClickListener {
    final FloorCommentAdapter adapter;
    final JSONObject comment;
    ReplyClickListener(FloorCommentAdapter adapter2, JSONObject comment){
        adapter = adapter2;
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens when no instance exists. A missing JSON field is caught and logged.
        if(HuodongDetailActivity.instance!=null){
            try{
                HuodongDetailActivity.instance.onValues(comment.getString("comment_id"), comment.getString("u_id"), comment.getString("nick_name"));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
