package com.sy.syvip.activity;

import com.sy.syvip.callback.BooleanCallback;
import com.sy.syvip.prefs.GiftStore;

class LogoutCallback implements BooleanCallback {
    final LogoutRunnable owner;

    LogoutCallback(LogoutRunnable logoutRunnable) {
        this.owner = logoutRunnable;
    }

    /**
     * Runs whatever the alias update returned. Clears u_id and sign from both stores and the
     * statics, and saves before the relaunch.
     */
    @Override
    public void onToggle(boolean result) {
        this.owner.owner.activity.dataManager.removeKey("u_id");
        this.owner.owner.activity.dataManager.removeKey("sign");
        this.owner.owner.activity.updater.removeValue("u_id");
        this.owner.owner.activity.updater.removeValue("sign");
        StartActivity.userId = null;
        StartActivity.userSign = null;
        this.owner.owner.activity.dataManager.setMode(1);
        this.owner.owner.activity.dataManager.save();
        new GiftStore(this.owner.owner.activity).clear();
        if (StartActivity.instance != null) {
            StartActivity.instance.fetchUserInfo(new RestartAppCallback(this));
        }
    }
}
