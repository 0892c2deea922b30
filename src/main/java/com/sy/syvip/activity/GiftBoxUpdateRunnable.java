/*
 * Ends the loading state of GiftBoxActivity and hands giftList to its adapter. It changes views,
 * so it has to run on the main thread.
 */
package com.sy.syvip.activity;

import android.view.View;

/**
* 礼包盒子刷新线程
*/
class GiftBoxUpdateRunnable implements Runnable{
    final GiftBoxActivity activity;
    GiftBoxUpdateRunnable(GiftBoxActivity context){
        activity=context;
    }

    @Override
    public void run() {
        // The field is nulled after stop, so a second run skips the stop call.
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.stop();
            activity.loadingAnimation = null;
        }
        activity.loadingLayout.setVisibility(View.GONE);

        activity.adapter.setItems(activity.giftList);
    }
}
