/*
 * Receives an int result from the user-info load started by BuyRefreshRunnable and hands it, with
 * this callback, to a PayStateUpdater run on the buy activity's UI thread.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.IntListener;

class BuyProgressCallback implements IntListener {

    final BuyRefreshRunnable parent;


    BuyProgressCallback(BuyRefreshRunnable parent) {

        super();
        this.parent = parent;
    }


    @Override
    public void onResult(int value) {

        this.parent.activity.runOnUiThread(new PayStateUpdater(this, value));
    }
}
