/*
 * Loads the download list in the background: the string from localStore.getDown is parsed into
 * downloadData and passed through dataHelper.annotateUnselected, and updateView is called whatever
 * the outcome.
 */
package com.sy.syvip.activity;

import org.json.JSONArray;

// 在后台线程中加载下载数据：
//   - 从localStore读取下载数据并解析为JSONArray
//   - 调用dataHelper.annotateUnselected()处理数据
//   - 用时不足2秒时额外等待500ms
class DownManagerDataLoader implements Runnable
{
    final DownManagerActivity activity;

    DownManagerDataLoader(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 记录起始时间
        long startTime = System.currentTimeMillis();
        // A load under 2000 ms, for example 120 ms, gets 500 ms added, about 620 ms in all; a load
        // of 2000 ms or more gets nothing added. A parse error jumps past the sleep straight to
        // the catch.
        try
        {
            // 读取localStore中存储的下载任务列表字符串
            if (activity.localStore.getDown() != null)
            {
                // 解析为JSONArray
                activity.downloadData = new JSONArray(activity.localStore.getDown());
                // 处理下载数据
                activity.downloadData = activity.dataHelper.annotateUnselected(activity.downloadData);
            }
            // 如果加载用时<2秒，等待500ms
            if (System.currentTimeMillis() - startTime < 2000L)
            {
                Thread.sleep(500);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // 数据加载完成，更新界面
        activity.updateView();
    }
}
