/*
 * Redraws the download list from downloadData and refreshes the screen that opened the manager,
 * using the same sourceType mapping of 1, 2, 4 and 6 as DownManagerFinishTask, without its toast,
 * home refresh or dialog handling.
 */
package com.sy.syvip.activity;

import com.sy.syvip.view.vip.ProductListView;

// 在主线程中刷新下载列表：
//   - 如有下载数据：隐藏加载布局，更新适配器
//   - 如无数据：显示状态文本
//   - 根据sourceType刷新来源页面
class DownManagerRefreshTask implements Runnable
{
    final DownManagerActivity activity;

    DownManagerRefreshTask(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.downloadData != null && activity.downloadData.length() != 0)
        {
            activity.loadingLayout.setVisibility(8);
            if (activity.adapter != null)
            {
                activity.adapter.setItems(activity.downloadData);
            }
        }
        else
        {
            // The empty case makes loadingLayout visible again, since the non-empty branch above
            // may have hidden it, and shows statusText in place of the spinner; 0 is View.VISIBLE
            // and 8 is View.GONE.
            activity.loadingLayout.setVisibility(0);
            activity.loadingImage.setVisibility(8);
            activity.statusText.setVisibility(0);
        }
        // 根据不同sourceType刷新对应页面
        if (activity.sourceType == 1)
        {
            // A sourceType other than 1, 2, 4 or 6 refreshes no other screen.
            if (MyCollectActivity.instance != null)
            {
                MyCollectActivity.instance.reloadSorted();
            }
        }
        else if (activity.sourceType == 2)
        {
            if (ProductListView.instance != null)
            {
                ProductListView.instance.updateAdapter();
            }
        }
        else if (activity.sourceType == 4)
        {
            if (SeachResultActivity.instance != null)
            {
                SeachResultActivity.instance.processResults();
            }
        }
        else if (activity.sourceType == 6)
        {
            if (VipGameActivity.instance != null)
            {
                VipGameActivity.instance.updateButtonState();
            }
        }
    }
}
