/*
 * Mirrors the web view's load progress, from 0 to 100, into the spread activity's progress bar,
 * then lets the base client handle the update.
 */
package com.sy.syvip.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SpreadChromeClient extends WebChromeClient {

    final SpreadActivity activity;


    SpreadChromeClient(SpreadActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        this.activity.shareProgressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
