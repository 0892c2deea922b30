/*
 * Drives the web activity's view. It shows the progress bar while a page loads, treats two URL
 * patterns as back and close commands, and loads every other link in the same WebView. Any load
 * error replaces the page with a bundled asset page.
 */
package com.seldalio.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final XcsWebActivity activity;

    WebPageClient(XcsWebActivity xcsWebActivity) {
        this.activity = xcsWebActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // bringToFront keeps the bar above the WebView while it is visible.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.bringToFront();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // special URLs act as navigation commands from the page
        if (url.contains("/backwall.rar")) {
            view.goBack();
        } else if (url.contains("/closejzimg.rar")) {
            this.activity.finish();
        } else {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from following the link itself, since each case above
        // already handles it.
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        this.activity.webView.loadUrl("file:///android_asset/jz.html");
        super.onReceivedError(webView, i, str, str2);
    }
}
