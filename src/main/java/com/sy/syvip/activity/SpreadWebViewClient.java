/*
 * Drives the spread page's web view. It shows the progress bar while a page loads and hides it
 * when done, and loads a bundled asset page on load errors. It also handles every navigation
 * itself, so two URL markers go back or close the activity.
 */
package com.sy.syvip.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpreadWebViewClient extends WebViewClient {

    final SpreadActivity activity;


    SpreadWebViewClient(SpreadActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {

        this.activity.shareProgressBar.setVisibility(8);
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // 0 is View.VISIBLE; bringToFront keeps the bar above the web content.
        this.activity.shareProgressBar.setVisibility(0);
        this.activity.shareProgressBar.bringToFront();
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        this.activity.webView.loadUrl("file:///android_asset/jz.html");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The checks are substring matches, so a marker can appear anywhere in the URL; every
        // other URL is loaded in this same view.
        if (url.contains("/backwall.rar")) {
            view.goBack();
        } else if (url.contains("/closejzimg.rar")) {
            this.activity.finish();
        } else {
            view.loadUrl(url);
        }

        // Returning true tells the web view that this client has handled the URL, including those
        // it loaded itself.
        return true;
    }
}
