/*
 * Runs on the UI thread at the end of a deletion started by DownManagerCleanupTask, reaching the
 * activity through that task's activity field. It leaves select mode once the list is empty, shows
 * the done toast, refreshes whichever screen opened the manager according to sourceType, always
 * refreshes StartActivity's home list, and closes progressDialog if it is showing.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.view.vip.ProductListView;

// 删除完成后运行在主线程的回调：
//   - 如果列表为空则退出选择模式
//   - 显示提示
//   - 根据sourceType刷新来源页面
//   - 刷新首页列表
//   - 如果进度框正在显示则取消
class DownManagerFinishTask implements Runnable
{
    final DownManagerCleanupTask inner;

    DownManagerFinishTask(DownManagerCleanupTask inner)
    {
        this.inner = inner;
    }

    @Override
    public void run()
    {
        // 如果下载列表为空，说明全部删除，退出选择模式
        if (inner.activity.downloadData == null || inner.activity.downloadData.length() == 0)
        {
            inner.activity.cancelSelect();
        }
        // 提示删除完成
        AppUtils.showToast(inner.activity, R.string.delete_done);
        // 根据来源页面的sourceType决定刷新哪个页面
        if (inner.activity.sourceType == 1)
        {
            // sourceType picks one of four screens: 1, 2, 4 and 6 each map to a static instance
            // that is refreshed only when not null; any other value refreshes none of them.
            if (MyCollectActivity.instance != null)
            {
                MyCollectActivity.instance.reloadSorted();
            }
        }
        else if (inner.activity.sourceType == 2)
        {
            if (ProductListView.instance != null)
            {
                ProductListView.instance.updateAdapter();
            }
        }
        else if (inner.activity.sourceType == 4)
        {
            if (SeachResultActivity.instance != null)
            {
                SeachResultActivity.instance.processResults();
            }
        }
        else if (inner.activity.sourceType == 6)
        {
            if (VipGameActivity.instance != null)
            {
                VipGameActivity.instance.updateButtonState();
            }
        }
        // 刷新首页列表
        if (StartActivity.instance != null)
        {
            StartActivity.instance.refreshHomeList();
        }
        // 如果进度框正在显示，关闭它
        if (inner.activity.progressDialog != null && inner.activity.progressDialog.isShowing())
        {
            inner.activity.progressDialog.cancel();
        }
    }
}
