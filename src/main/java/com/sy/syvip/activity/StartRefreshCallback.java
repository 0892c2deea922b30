/*
 * On a successful refresh, reloads the own fragment if it exists, starts the activity's sync and
 * updates the alias on a new thread. A false result does nothing.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.BooleanCallback;

class StartRefreshCallback implements BooleanCallback {

    final StartActivity activity;


    StartRefreshCallback(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onToggle(boolean success) {

        if (success) {
            if (this.activity.ownFragment != null) {
                this.activity.ownFragment.reloadData(false);
            }

            this.activity.startSync();
            (new Thread(new StartRefreshRunnable(this))).start();
        }
    }
}
