/*
 * Calls updateAlias(true, null) on the start activity from the background thread that
 * StartRefreshCallback starts.
 */
package com.sy.syvip.activity;

class StartRefreshRunnable implements Runnable {

    final StartRefreshCallback parent;


    StartRefreshRunnable(StartRefreshCallback parent) {

        super();
        this.parent = parent;
    }


    @Override
    public void run() {

        this.parent.activity.updateAlias(true, null);
    }
}
