/*
 * Pushes the start activity's current home data into the home fragment's list, and is skipped when
 * that fragment hasn't been created.
 */
package com.sy.syvip.activity;

class StartTabRefreshRunnable implements Runnable {

    final StartActivity activity;


    StartTabRefreshRunnable(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void run() {

        if (this.activity.homeFragment != null) {
            this.activity.homeFragment.updateList(this.activity.homeData);
        }
    }
}
