/*
 * Click handler for the download button in a CollectListAdapter row, deciding how the download
 * begins. When no game is downloading, it starts at once on apn type 1. On another live network it
 * shows the helper's dialog, which DownloadReadyCallback completes. With no network it shows a
 * toast. Otherwise the click only queues. Any exception is only logged.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

class DownloadClickListener implements View.OnClickListener {
    DownloadClickListener(CollectListAdapter adapter, GameListHolder holder, JSONObject item,
            int id) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.id = id;
    }

    /**
     * The adapter supplies the context, downloadHelper and updateCollect used by both branches.
     */
    final CollectListAdapter adapter;
    final GameListHolder holder;
    final JSONObject item;
    final int id;

    @Override
    public void onClick(View arg0) {
        try {
            // While downloadingGameId is -1, the download starts at once and updateCollect sets
            // downloadingGameId to this id. After that, further clicks only queue.
            if (StartActivity.downloadingGameId == -1) {
                // On Wi-Fi (apn type 1) the download starts at once.
                boolean isLogin = StartActivity.sessionTool.getApnType() == 1 ? true : false;
                if (isLogin) {
                    this.holder.actionText.setText(R.string.downloading);
                    this.adapter.updateCollect(this.item, this.id, true);
                } else {
                    boolean bool = DeviceInfo.isNetworkAvailable(this.adapter.context);
                    if (bool) {
                        // The start waits for the dialog. DownloadReadyCallback later reads
                        // holder, item and id from this listener to finish it.
                        this.adapter.downloadHelper.showDialog(new DownloadReadyCallback(this));
                    } else {
                        com.sy.syvip.tool.AppUtils.showToast(this.adapter.context, R.string.net_disconnected_no_vip_save);
                    }
                }
            } else {
                // A download is already running, so updateCollect gets false. The game is queued,
                // though its label still reads downloading.
                this.holder.actionText.setText(R.string.downloading);
                this.adapter.updateCollect(this.item, this.id, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
