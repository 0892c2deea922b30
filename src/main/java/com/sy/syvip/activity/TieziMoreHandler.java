/*
 * Hides the reply input when it receives message 1, which TieziMoreScrollListener sends after a
 * large scroll step; other messages only reach the base handler.
 */
package com.sy.syvip.activity;

import android.os.Handler;
import android.os.Message;

class TieziMoreHandler extends Handler {

    final TieziMoreActivity activity;


    TieziMoreHandler(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {

        super.handleMessage(message);
        if (message.what == 1) {
            this.activity.dismissInput();
        }

    }
}
