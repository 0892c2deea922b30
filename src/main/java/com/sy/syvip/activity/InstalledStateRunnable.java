/*
 * Marks the detail page's game as installed. The status reads launch, and actionState becomes 2 so
 * the next tap launches the game. isinstall is written into gameJson so that a later rebind picks
 * the launch state.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;

class InstalledStateRunnable implements Runnable {
    final MainDetailActivity activity;

    InstalledStateRunnable(MainDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        try {
            activity.giftLayout.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.VISIBLE);
            activity.gameJson.put("isinstall", true);
            activity.statusText.setText(R.string.launch_game);
            activity.actionState = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
