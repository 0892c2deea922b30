/*
 * Background step of logout: asks StartActivity to update the alias with false, then continues in
 * LogoutCallback.
 */
package com.sy.syvip.activity;

class LogoutRunnable implements Runnable {
    final SetAccountClickListener owner;

    LogoutRunnable(SetAccountClickListener setAccountClickListener) {
        this.owner = setAccountClickListener;
    }

    @Override
    public void run() {
        StartActivity.instance.updateAlias(false, new LogoutCallback(this));
    }
}
