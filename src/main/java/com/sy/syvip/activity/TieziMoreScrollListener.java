/*
 * Asks the handler to hide the reply input when one scroll step moves y by more than the header
 * height.
 */
package com.sy.syvip.activity;

import com.sy.syvip.view.ScrollCallback;

class TieziMoreScrollListener implements ScrollCallback {

    final TieziMoreActivity activity;


    TieziMoreScrollListener(TieziMoreActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {

        // Example: with headerHeight 120, a step from y 100 to 250 sends message 1, while steps
        // that lower y never do.
        if (y - oldY > this.activity.headerHeight) {
            this.activity.updateHandler.sendEmptyMessage(1);
        }
    }
}
