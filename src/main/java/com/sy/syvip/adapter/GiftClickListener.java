/*
 * Handles the start button of the gift code dialog. It closes the dialog and then starts the
 * game's download at once, queues it behind a running download, or first shows the login dialog.
 * Each path adds the item to StartActivity.dataList and, when the start screen exists, sets its
 * login state and refreshes its home list.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

class GiftClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final JSONObject item;
    final int gameId;

    GiftClickListener(final GiftAdapter giftAdapter, final JSONObject gameItem, final int id) {
        adapter = giftAdapter;
        item = gameItem;
        gameId = id;
    }

    public void onClick(final View view) {
        this.adapter.detailDialog.dismiss();
        // -1 means no download is in progress, so this game becomes the current one.
        if (StartActivity.downloadingGameId == -1) {
            // APN type 1 starts directly. Other types need a network check and the login dialog,
            // whose callback GiftLoginCallback performs the same start.
            if (StartActivity.sessionTool.getApnType() == 1) {
                StartActivity.dataList.put(this.item);
                StartActivity.downloadingGameId = this.gameId;
                StartActivity.dataTool.startDownload(this.item, this.gameId);
                if (StartActivity.instance != null) {
                    StartActivity.instance.setLoginState(true);
                    StartActivity.instance.refreshHomeList();
                }
            } else {
                if (!DeviceInfo.isNetworkAvailable(this.adapter.context)) {
                    AppUtils.showToast(this.adapter.context, R.string.check_connection);
                    return;
                }
                adapter.loginHelper.showDialog(new GiftLoginCallback(this));
            }
        } else {
            // With a download already running, the game is queued and downloadingGameId is left
            // unchanged.
            StartActivity.dataList.put(this.item);
            StartActivity.dataTool.queueDownload(this.item, this.gameId);
            if (StartActivity.instance != null) {
                StartActivity.instance.setLoginState(true);
                StartActivity.instance.refreshHomeList();
            }
        }
    }
}
