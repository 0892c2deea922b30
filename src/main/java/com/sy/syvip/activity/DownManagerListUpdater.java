/*
 * Updates the UI after the initial load. It stops and drops loadingAnimation, then either hides
 * the whole loading layout and hands downloadData to the adapter, or, when the list is null or
 * empty, keeps the layout and swaps the spinner image for statusText.
 */
package com.sy.syvip.activity;

// 在主线程中将加载完成的数据更新到界面：
//   - 停止加载动画
//   - 如有下载数据：隐藏加载布局，更新适配器
//   - 如无数据：隐藏加载图标，显示状态文本
class DownManagerListUpdater implements Runnable
{
    final DownManagerActivity activity;

    DownManagerListUpdater(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 停止加载动画（无论有无数据都需要关闭）
        if (activity.loadingAnimation != null)
        {
            // 停止动画
            activity.loadingAnimation.stop();
            // 释放动画对象
            activity.loadingAnimation = null;
        }
        if (activity.downloadData != null && activity.downloadData.length() != 0)
        {
            // 有数据
            activity.loadingLayout.setVisibility(8); // 隐藏
            // 更新适配器数据
            activity.adapter.setItems(activity.downloadData);
        }
        else
        {
            // 无下载数据，隐藏加载图标，显示状态文本
            activity.loadingImage.setVisibility(8);
            activity.statusText.setVisibility(0);
        }
    }
}
