/*
 * Handles a tap on one inline reply by passing that reply's comment_id, u_id and nick_name to
 * ShipinDetailActivity.instance.onValues.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.activity.ShipinDetailActivity;

import org.json.JSONObject;

final class CommentReplyClickListener implements View.OnClickListener {
    final JSONObject comment;

    final CommentAdapter outer;

    CommentReplyClickListener(CommentAdapter adapter, JSONObject comment) {
        outer = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while no ShipinDetailActivity instance exists; a missing key is logged and
        // the tap is dropped.
        if(ShipinDetailActivity.instance != null) {
            try {
                ShipinDetailActivity.instance.onValues(comment.getString("comment_id"),
                        comment.getString("u_id"),
                        comment.getString("nick_name"));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
