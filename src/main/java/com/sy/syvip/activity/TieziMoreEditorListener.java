/*
 * Sends the reply when the editor reports actionId 4, which is EditorInfo.IME_ACTION_SEND.
 */
package com.sy.syvip.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class TieziMoreEditorListener implements TextView.OnEditorActionListener {

    final TieziMoreActivity activity;


    TieziMoreEditorListener(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        if (actionId == 4) {
            this.activity.sendReply();
        }

        // Returns true for every action, so the editor's default handling never runs.
        return true;
    }
}
