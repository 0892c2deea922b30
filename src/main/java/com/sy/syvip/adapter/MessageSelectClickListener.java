/*
 * Handles a tap on one message's check box. It asks the running MsgActivity to set that position
 * to the opposite of the selection state captured when the row was bound. getView creates a new
 * listener on each bind, so that state matches the row as last drawn.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.activity.MsgActivity;

class MessageSelectClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final int position;
    final boolean selected;

    MessageSelectClickListener(MessageListAdapter adapter, int position, boolean selected) {
        this.adapter = adapter;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        // set select status
        MsgActivity.instance.setItemSelected(position, !selected);
    }
}
