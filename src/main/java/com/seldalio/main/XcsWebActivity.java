/*
 * Builds a vertical layout in code: a "关闭" text that closes the page, a 10-pixel progress bar and
 * a WebView that fills the remaining height. JavaScript is enabled. Page navigation is handled by
 * WebPageClient and loading progress by WebProgressClient. The Intent's data string is loaded once
 * every view is in place.
 */
package com.seldalio.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's web page: loads the Intent's data URL. The page closes itself through /closejzimg.rar
 * and goes back through /backwall.rar (WebPageClient). Its views are built here, as the SDK ships
 * no layout for it.
 */
public class XcsWebActivity extends BaseActivity {
    ProgressBarView progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new WebCloseListener(this));
        root.addView(close);
        progressBar = new ProgressBarView(this);
        // The bar is full width and a fixed 10 pixels high.
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        // A height of 0 with weight 1 makes the WebView take all the space left under the close
        // text and the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Both clients are set before loading, so the first page's events already reach them.
        webView.loadUrl(getIntent().getDataString());
    }
}
