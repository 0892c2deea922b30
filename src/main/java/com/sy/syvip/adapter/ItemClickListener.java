/*
 * Handles a tap on a download row and picks the action from the item's state. A finished APK is
 * installed. The active download is paused and the next queued item starts. A queued item is
 * removed from the queue. Any other item is added to StartActivity.dataList and starts at once if
 * nothing is downloading. Each branch updates the status text, reloads DownManagerActivity and
 * refreshes the home list, and DownManagerActivity.instance must be non-null.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.PendingAppQueue;

import org.json.JSONObject;

class ItemClickListener implements View.OnClickListener {
    final DownloadAdapter owner;
    final int itemId;
    final JSONObject item;
    final ViewHolder holder;

    ItemClickListener(DownloadAdapter owner, int itemId, JSONObject item, ViewHolder holder){
        this.owner = owner;
        this.itemId = itemId;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v){
        try{
            if (AppUtils.isApkDownloaded("" + itemId)){
                try{
                    // Records the package name with a "3_"-prefixed id, so the install can be
                    // matched to this item later.
                    owner.downloadStore.setInstallPack(item.getString("p_name"), "3_" + itemId);
                    // Installs from the final path, which is the md5 of the id with no ".temp"
                    // suffix, the same path ApkLengthFetcher prepares.
                    AppUtils.installApk(owner.context, DeviceInfo.getExternalPath() + "/syvip/apk/" + AppUtils.md5Safe("" + itemId));
                }catch (Exception e){
                    e.printStackTrace();
                    AppUtils.showToast(owner.context, R.string.copy_file_fail);
                }

                return;
            }

            // Tapping the active download pauses it: it leaves the queue, the transfer is
            // cancelled and the head of dataList, if there is one, becomes the new active
            // download.
            if (StartActivity.downloadingGameId == itemId){
                holder.statusView.setText(R.string.continue_download);
                try{
                    PendingAppQueue.removeAppById(itemId);
                    StartActivity.dataTool.cancelDownload();
                    if (StartActivity.dataList.length() > 0){
                        StartActivity.downloadingGameId = StartActivity.dataList.getJSONObject(0).getInt("id");
                        DownManagerActivity.instance.reloadSource();

                        if (StartActivity.instance != null) StartActivity.instance.refreshHomeList();

                        StartActivity.dataTool.startDownload(StartActivity.dataList.getJSONObject(0), StartActivity.downloadingGameId);
                    }else{
                        DownManagerActivity.instance.reloadSource();
                        if (StartActivity.instance != null) StartActivity.instance.refreshHomeList();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                return;
            }

            // A queued item that has not started yet is taken out of the queue, and no transfer is
            // cancelled.
            if (item.getBoolean("isdowning")){
                holder.statusView.setText(R.string.continue_download);
                PendingAppQueue.removeAppById(itemId);
                DownManagerActivity.instance.reloadSource();
                if (StartActivity.instance != null) StartActivity.instance.refreshHomeList();

                return;
            }

            StartActivity.dataList.put(item);
            // A value of -1 means nothing is downloading, so this item becomes active and the head
            // of dataList is started; otherwise it waits in dataList.
            if (StartActivity.downloadingGameId == -1){
                holder.statusView.setText(R.string.astarting);
                StartActivity.downloadingGameId = itemId;
                DownManagerActivity.instance.reloadSource();
                if (StartActivity.instance != null) StartActivity.instance.refreshHomeList();
                StartActivity.dataTool.startDownload(StartActivity.dataList.getJSONObject(0), itemId);
            }else{
                holder.statusView.setText(R.string.astarting);
                DownManagerActivity.instance.reloadSource();
                if (StartActivity.instance != null) StartActivity.instance.refreshHomeList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
