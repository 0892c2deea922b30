/*
 * Copies the WebView's load progress onto the activity's progress bar, which WebPageClient shows
 * and hides.
 */
package com.seldalio.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final XcsWebActivity activity;

    WebProgressClient(XcsWebActivity xcsWebActivity) {
        this.activity = xcsWebActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
