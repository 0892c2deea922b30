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
     * statics, and clears the saved data before the relaunch.
     */
    @Override
    public void onToggle(boolean result) {
        this.owner.owner.activity.dataManager.deleteData("u_id");
        this.owner.owner.activity.dataManager.deleteData("sign");
        this.owner.owner.activity.updater.clearData("u_id");
        this.owner.owner.activity.updater.clearData("sign");
        StartActivity.userId = null;
        StartActivity.userSign = null;
        this.owner.owner.activity.dataManager.setVip(1);
        this.owner.owner.activity.dataManager.clearAll();
        new GiftStore(this.owner.owner.activity).clear();
        if (StartActivity.instance != null) {
            StartActivity.instance.fetchUserInfo(new RestartAppCallback(this));
        }
    }
}
