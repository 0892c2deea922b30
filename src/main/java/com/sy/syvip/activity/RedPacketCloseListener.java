/*
 * Click listener for the red packet screen that finishes the activity only when the clicked view
 * is its ivBack view.
 */
package com.sy.syvip.activity;

import android.view.View;

class RedPacketCloseListener implements View.OnClickListener {
    final RedPagekActivity activity;

    RedPacketCloseListener(RedPagekActivity redPagekActivity) {
        this.activity = redPagekActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.ivBack) {
            this.activity.finish();
        }
    }
}
