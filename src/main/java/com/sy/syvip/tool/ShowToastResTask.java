/*
 * Shows a short toast for a string resource; AppUtils.showToast passes it to runOnUiThread, so it
 * runs on the UI thread.
 */
package com.sy.syvip.tool;

import android.content.Context;
import android.widget.Toast;

final class ShowToastResTask implements Runnable {
    final Context context;
    final int messageResId;

    ShowToastResTask(Context context_, int messageResId_) {
        context = context_;
        messageResId = messageResId_;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
