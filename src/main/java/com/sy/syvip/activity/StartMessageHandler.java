/*
 * Routes start-activity messages to screens: 0 shows the guide, 1 the splash and 2 the main
 * screen, and other codes do nothing.
 */
package com.sy.syvip.activity;

import android.os.Handler;
import android.os.Message;

class StartMessageHandler extends Handler {

    final StartActivity activity;


    StartMessageHandler(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {

        // When the current thread is interrupted, the message is skipped, though the base handler
        // still receives it.
        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case 0:
                    this.activity.showGuide();
                    break;
                case 1:
                    this.activity.showSplash();
                    break;
                case 2:
                    this.activity.showMain();
                    break;
                default:
                    break;
            }
        }

        super.handleMessage(message);
    }
}
