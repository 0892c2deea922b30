/*
 * Redraws the detail page's favourite icon from the game JSON and the login state. A JSON error,
 * such as a missing "iscollect" key, is printed and leaves the icon unchanged.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;

class CollectIconRunnable implements Runnable {
    final MainDetailActivity activity;

    CollectIconRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        try {
            // Both conditions must hold, so a collected game still shows the outline icon when
            // userId is null or empty.
            if (activity.gameJson.getBoolean("iscollect") && StartActivity.userId != null && StartActivity.userId.length() != 0) {
                activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.isfav_icon));
            } else {
                activity.favImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.notfav_icon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
