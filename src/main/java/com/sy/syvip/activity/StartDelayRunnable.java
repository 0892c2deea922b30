/*
 * Posts message 2 to the start activity when run, the same message StartLoadTask posts when its
 * minimum splash time has already passed.
 */
package com.sy.syvip.activity;

class StartDelayRunnable implements Runnable {

    final StartActivity activity;


    StartDelayRunnable(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        this.activity.postMessage(2);
    }
}
