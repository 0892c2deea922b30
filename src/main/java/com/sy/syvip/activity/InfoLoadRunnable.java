/*
 * Fetches the user's profile through LoginHelper and stores it in activity.response, which the
 * bind step later reads. A failed load leaves response null, and refreshUi is still called in both
 * cases.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.IntListener;
import com.sy.syvip.tool.LoginHelper;

/**
 * 账号信息界面
 * 请求远程数据
 */
class InfoLoadRunnable implements Runnable {

    final InfoActivity activity;

    InfoLoadRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            LoginHelper helper = new LoginHelper(activity);
            activity.response = helper.loadUserInfo((IntListener) null);
        } catch (Exception e) {
            e.printStackTrace();
            activity.response = null;
        }
        activity.refreshUi();
    }
}
