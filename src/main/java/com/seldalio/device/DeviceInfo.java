package com.seldalio.device;

import android.app.Activity;

/**
 * Keeps the activity and debug mode given at construction. The device values are read by the
 * app's own com.sy.syvip.tool.DeviceInfo, which this extends.
 */
public class DeviceInfo extends com.sy.syvip.tool.DeviceInfo {


    private Activity activity;

    private int debugMode;


    public DeviceInfo(Activity activity, int debugMode) {
        super(activity);
        this.activity = activity;
        this.debugMode = debugMode;

    }

    public String getImei() {
        return getDeviceId2();
    }

    public String getImsi() {
        return subscriberId;
    }

    public String getMacAddress2() {
        return getWlanMac();
    }

    public String getAndroidId() {
        return super.getAndroidId();
    }

    public String getSerialNo() {
        return super.getSerialNo();
    }

    /** No channel is configured anywhere in the app. */
    public String getChannel() {
        return "";
    }

    public String getScreenSize() {
        return screenSize;
    }
}
