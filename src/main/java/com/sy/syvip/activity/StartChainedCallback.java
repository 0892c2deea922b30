/*
 * Wraps another BooleanCallback: on success it forwards the result, and on failure it asks the own
 * fragment to reload its history data instead.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.tool.DebugLog;

class StartChainedCallback implements BooleanCallback {

    final StartActivity activity;
    final BooleanCallback callback;


    StartChainedCallback(StartActivity activity, BooleanCallback callback) {

        super();
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onToggle(boolean success) {

        DebugLog.log("issuc==" + success);
        if (success) {
            this.callback.onToggle(success);
        } else if (this.activity.ownFragment != null) {
            this.activity.ownFragment.loadHistoryData();
        }
    }
}
