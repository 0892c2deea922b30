package com.sy.syvip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// WebView事件回调：
//   - onReceivedError: 加载失败时加载本地jz.html
//   - onPageFinished: 页面加载完成隐藏进度条
//   - onPageStarted: 页面开始加载显示进度条
//   - shouldOverrideUrlLoading:
//     URL含"/backwall.rar"时返回上一页
//     URL含"/closejzimg.rar"时关闭页面
//     其他站点的URL交给系统浏览器，同一站点的URL在当前WebView中加载
class VipWebViewClient extends WebViewClient
{
    final VipWebActivity activity;

    VipWebViewClient(VipWebActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url)
    {
        // 页面加载完成，隐藏进度条
        activity.progressBar.setVisibility(8);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap)
    {
        // 页面开始加载，显示进度条并置于最前
        activity.progressBar.setVisibility(0);
        // bringToFront keeps the progress bar above the WebView while the page loads.
        activity.progressBar.bringToFront();
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
    {
        // 页面加载失败时，展示本地asset/jz.html
        activity.webView.loadUrl("file:///android_asset/jz.html");
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * Returning true on every path means the WebView never navigates on its own; every URL goes
     * through loadUrl here, or to the browser when its host is not the first page's. Both markers
     * match as a substring anywhere in the URL, and those URLs are never loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        // 返回标记
        if (url.contains("/backwall.rar"))
        {
            // 执行WebView返回上一页
            webView.goBack();
        }
        // 关闭标记
        else if (url.contains("/closejzimg.rar"))
        {
            // 关闭Activity
            activity.finish();
        }
        // 其他站点的链接交给系统浏览器，不带webvip接口
        else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(activity.responseUrl).getHost()))
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        else
        {
            // 同一站点的URL在当前WebView中加载
            webView.loadUrl(url);
        }
        return true;
    }
}
