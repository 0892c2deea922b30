/*
 * Runs when the login dialog shown by GiftClickListener completes and starts that listener's game
 * download. It repeats the steps GiftClickListener takes for APN type 1.
 */
package com.sy.syvip.adapter;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.VoidCallback;

class GiftLoginCallback implements VoidCallback {
    final GiftClickListener parent;

    GiftLoginCallback(final GiftClickListener listener) {
        parent = listener;
    }

    public void onDone() {
        // The item and gameId are read through the listener that created this callback.
        StartActivity.dataList.put(this.parent.item);
        StartActivity.downloadingGameId = this.parent.gameId;
        StartActivity.dataTool.startDownload(this.parent.item, this.parent.gameId);
        if (StartActivity.instance != null) {
            StartActivity.instance.setLoginState(true);
            StartActivity.instance.refreshHomeList();
        }
    }
}
