/*
 * Handles a tap on a comment's user button by handing the comment's id, u_id and nick_name to the
 * adapter's listener.
 */
package com.sy.syvip.adapter;

import android.view.View;

import org.json.JSONObject;

final class CommentUserClickListener implements View.OnClickListener {
    final JSONObject comment;

    final CommentAdapter outer;

    CommentUserClickListener(CommentAdapter adapter, JSONObject comment) {
        outer = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the tap do nothing; a missing key is only logged.
        if(outer.listener != null) {
            try {
                outer.listener.onValues(comment.getString("id"), comment.getString("u_id"),
                        comment.getString("nick_name"));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
