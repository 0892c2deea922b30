/*
 * Runs the start activity's login check, config load and data reload off the UI thread, then moves
 * on with message 2, later if the work finished quickly. The raw AsyncTask overrides just forward
 * to the typed helpers.
 */
package com.sy.syvip.activity;

import android.os.AsyncTask;
import android.os.Handler;

public class StartLoadTask extends AsyncTask {

    final StartActivity activity;
    /**
     * Set when the background work begins and read in onResult to time the splash.
     */
    long startTime;


    public StartLoadTask(StartActivity activity) {

        super();
        this.activity = activity;
    }


    protected String loadInBackground(Integer ... params) {

        this.startTime = System.currentTimeMillis();
        // a saved login is checked with UserAuth before anything loads
        this.activity.checkLogin();
        this.activity.loadConfig();
        this.activity.reloadData(true);
        // The background result is always null.
        return null;
    }


    protected void onResult(String result) {

        super.onPostExecute(result);
        // keep the splash on screen for at least a second
        if (System.currentTimeMillis() - this.startTime < 1000L) {
            // Example: work done in 400 ms keeps the splash for about 1400 ms in total, since the
            // delay counts from here; work taking 1500 ms goes on at once.
            this.activity.handler = new Handler();
            this.activity.handler.postDelayed(this.activity.pendingTask, 1000L);
        } else {
            this.activity.postMessage(2);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {

        // The params are dropped, and loadInBackground gets an empty vararg.
        return this.loadInBackground();
    }


    @Override
    protected void onPostExecute(Object result) {

        this.onResult((String) result);
    }
}
