/*
 * Routes clicks on DownManagerActivity's four controls by comparing the clicked view with the
 * activity's fields. Delete works in two steps: the first press turns on the adapter's select mode
 * and shows batchPanel, and a press while batchPanel is shown runs deleteSelected.
 */
package com.sy.syvip.activity;

import android.view.View;

// 下载管理页按钮点击监听器：
//   - selectButtonLayout: 关闭当前Activity(finish)
//   - deleteLayout: 批量操作面板已显示时执行删除，否则显示批量操作面板
//   - selectAllLayout: 执行全选操作
//   - cancelLayout: 取消选择模式
class DownManagerClickListener implements View.OnClickListener
{
    final DownManagerActivity activity;

    DownManagerClickListener(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn)
    {
        // 关闭下载管理Activity
        if (btn == activity.selectButtonLayout)
        {
            activity.finish();
        }
        // 删除操作：根据当前状态决定执行删除或显示操作面板
        else if (btn == activity.deleteLayout)
        {
            // 如果操作面板已显示，直接执行删除
            if (activity.batchPanel != null && activity.batchPanel.isShown())
            {
                // 执行删除选中项
                activity.deleteSelected();
            }
            else
            {
                // 若无下载数据则不执行
                if (activity.downloadData == null || activity.downloadData.length() == 0)
                    return;
                // With no download data the panel never opens, so a first press on an empty list
                // does nothing; batchPanel is shown even when adapter is null.
                if (activity.adapter != null)
                {
                    // 开启批量选中模式
                    activity.adapter.setSelectMode(true);
                }
                // 显示批量操作面板
                activity.batchPanel.setVisibility(View.VISIBLE);
            }
        }
        // 全选按钮：执行全选
        else if (btn == activity.selectAllLayout)
        {
            // 全选所有条目
            activity.selectAll();
        }
        // 取消按钮：退出批量选中模式
        else if (btn == activity.cancelLayout)
        {
            // 取消选择，恢复普通列表模式
            activity.cancelSelect();
        }
    }
}
