/*
 * Shows a short toast with the given text; AppUtils.showToast passes it to runOnUiThread, so it
 * runs on the UI thread.
 */
package com.sy.syvip.tool;

import android.content.Context;
import android.widget.Toast;

final class ShowToastStringTask implements Runnable {
    final Context context;
    final String message;

    ShowToastStringTask(Context context_, String message_) {
        context = context_;
        message = message_;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
