/*
 * Last step of logout: once the user info fetch reports back, whatever its result, relaunches the
 * app through its launcher intent from the settings activity.
 */
package com.sy.syvip.activity;

import android.content.Intent;

import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.tool.DebugLog;

class RestartAppCallback implements BooleanCallback {
    final LogoutCallback owner;

    RestartAppCallback(LogoutCallback logoutCallback) {
        this.owner = logoutCallback;
    }

    @Override
    public void onToggle(boolean result) {
        DebugLog.log("onLoginFinish");
        // relaunch the app's launcher activity, clearing the activities above it
        Intent launchIntentForPackage = this.owner.owner.owner.activity.getPackageManager().getLaunchIntentForPackage(this.owner.owner.owner.activity.getPackageName());
        launchIntentForPackage.addFlags(67108864);
        // The settings activity is reached through the chain of owner fields running through
        // LogoutCallback, LogoutRunnable and SetAccountClickListener.
        this.owner.owner.owner.activity.startActivity(launchIntentForPackage);
    }
}
