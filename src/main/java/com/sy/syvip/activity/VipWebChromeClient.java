/*
 * Forwards each WebView progress value, which the platform reports from 0 to 100, to
 * VipWebActivity's progressBar before the base WebChromeClient handles it.
 */
package com.sy.syvip.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// WebView页面加载进度变化时，更新自定义进度条的进度值
class VipWebChromeClient extends WebChromeClient
{
    final VipWebActivity activity;

    VipWebChromeClient(VipWebActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress)
    {
        // 将加载进度传递给自定义进度条更新显示
        activity.progressBar.setProgress(progress);
        super.onProgressChanged(webView, progress);
    }
}
