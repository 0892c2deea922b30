/*
 * Switches the detail page to its install state: the gift layout is hidden, the status text reads
 * install, and actionState becomes 3, which the click listener treats as "install the downloaded
 * APK".
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;

class DownloadStatusRunnable implements Runnable {
    final MainDetailActivity activity;

    DownloadStatusRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        activity.giftLayout.setVisibility(View.GONE);
        activity.statusText.setVisibility(View.VISIBLE);
        activity.statusText.setText(R.string.install_game);
        activity.actionState = 3;
    }
}
