/*
 * Reloads DsActivity's task data and redraws the list; loadTaskData must finish before listData is
 * pointed at taskData, which refreshList then shows.
 */
package com.sy.syvip.activity;

// 重新加载数据并刷新列表：
//   - 调用loadTaskData()重新加载数据
//   - 赋值给listData并调用refreshList()刷新
class DsRefreshRunnable implements Runnable
{
    final DsActivity activity;

    DsRefreshRunnable(DsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 重新加载任务数据
        activity.loadTaskData();
        // 将新数据赋值给列表数据源
        activity.listData = activity.taskData;
        // 刷新列表显示
        activity.refreshList();
    }
}
