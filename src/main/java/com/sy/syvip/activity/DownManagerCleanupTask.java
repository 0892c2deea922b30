/*
 * Deletes the downloads whose ids are held in the activity's selectedIds, then decides what the
 * global downloader does next and refreshes the list. For each id it stops the live download if
 * that id is StartActivity.downloadingGameId, drops the record from localStore, and removes both
 * the finished APK and its .temp partner, named by md5Safe of the id. It reads and writes
 * StartActivity's static dataList, downloadingGameId and dataTool, so it shares that state with
 * the download code. It ends by clearing selectedIds, reloading from the store and posting
 * DownManagerFinishTask to the UI thread.
 */
package com.sy.syvip.activity;

import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.PendingAppQueue;

import java.io.File;

// 在后台线程中删除选中的下载项：
//   - 遍历选中的ID列表，是当前正在下载的游戏则先停止下载
//   - 从localStore删除记录，非当前下载的同时从PendingAppQueue移除
//   - 删除对应的APK文件和临时文件
//   - 检查是否还有其他下载，开始下一个或清空当前任务
//   - 完成后在主线程执行DownManagerFinishTask
class DownManagerCleanupTask implements Runnable
{
    final DownManagerActivity activity;

    DownManagerCleanupTask(DownManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 如果有选中的ID列表，遍历处理每一项
        if (activity.selectedIds != null)
        {
            // selectedIds is read with size and valueAt, so the stored values, not the keys, are
            // the game ids; a null selection skips straight to the next-download check.
            int idCount = activity.selectedIds.size();
            for (int i = 0; i < idCount; i++)
            {
                // 获取当前待删除游戏的ID
                int deleteGameId = (Integer) activity.selectedIds.valueAt(i);
                DebugLog.log("gameid===" + deleteGameId + "StartActivity.downgid=" + StartActivity.downloadingGameId);
                // 判断待删除游戏是否就是当前正在下载的游戏
                if (StartActivity.downloadingGameId == deleteGameId)
                {
                    // 先停止当前下载
                    if (StartActivity.dataTool != null)
                    {
                        StartActivity.dataTool.cancelDownload();
                    }
                    // 从localStore中删除该条下载记录
                    activity.localStore.removeById(deleteGameId);
                }
                else
                {
                    // 不是当前下载，直接从记录中删除
                    activity.localStore.removeById(deleteGameId);
                    // 从待处理队列中移除
                    PendingAppQueue.removeAppById(deleteGameId);
                }
                // 删除本地保存的APK文件和临时文件
                File apkFile = new File(DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe("" + deleteGameId));
                // File.delete returns false when the file is absent, so a game with no finished or
                // partial file passes silently; the same md5Safe name is the path
                // GameClickListener installs from.
                apkFile.delete();
                File tempFile = new File(DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe("" + deleteGameId) + ".temp");
                tempFile.delete();
            }
        }
        // 删除完成后检查列表中是否还有下载项
        try
        {
            // The first entry of dataList starts only when downloadingGameId is -1. With an empty list or
            // any other downloadingGameId, clearTask is called.
            if (StartActivity.dataList != null && StartActivity.dataList.length() > 0 && StartActivity.downloadingGameId == -1)
            {
                if (StartActivity.dataList != null)
                {
                    // With a non-empty dataList and no running game, the first entry's id becomes
                    // the current download before it starts; if getJSONObject or getInt throws,
                    // the catch below leaves downloadingGameId unchanged and nothing starts.
                    StartActivity.downloadingGameId = StartActivity.dataList.getJSONObject(0).getInt("id");
                }
                // 开始下载列表中的第一个游戏
                if (StartActivity.dataTool != null && StartActivity.dataList != null)
                {
                    // downloadingGameId is set before startDownload, so the started game is recorded as
                    // the current one.
                    StartActivity.dataTool.startDownload(StartActivity.dataList.getJSONObject(0), StartActivity.downloadingGameId);
                }
            }
            else
            {
                // 清空当前任务
                if (StartActivity.dataTool != null)
                {
                    StartActivity.dataTool.clearNotification();
                }
            }
        }
        catch (Exception e)
        {
            // A JSON failure here is only logged; the selection is still cleared and the list
            // still reloaded below.
            e.printStackTrace();
        }
        // 清空已选中的ID列表
        activity.selectedIds = null;
        // 重新从localStore更新下载列表
        activity.updateFromStore();
        // 回到主线程执行收尾操作
        activity.runOnUiThread(new DownManagerFinishTask(this));
    }
}
