package com.seldalio.device;

import android.app.Activity;

/**
 * Keeps the activity and debug mode given at construction.
 */
public class DeviceInfo {


    private Activity activity;

    private int debugMode;


    public DeviceInfo(Activity activity, int debugMode) {
        this.activity = activity;
        this.debugMode = debugMode;

    }

}
