/*
 * Decides what a tap on a recommended row's get-code button does, based on StartActivity's static
 * download and session state. With no download marked, it either updates at once, shows a network
 * error, or opens LoginHelper's dialog and waits for RecommendDownloadCallback. Every path that
 * changes the row first sets the downloading text and then calls HomeListAdapter.saveItem.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

/**
 * Handles a tap on the download button of one recommended game row, keeping the row's holder, JSON item and
 * position for the update.
 */
class RecommendDownloadClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final GameItemViewHolder holder;
    final JSONObject item;
    final int position;

    RecommendDownloadClickListener(HomeListAdapter adapter,
                        GameItemViewHolder holder,
                        JSONObject item,
                        int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        // Holds whatever HomeListAdapter passes, which is the game's id rather than the list
        // index.
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // A downloadingGameId of -1 goes through the session check; any other id updates the row at
            // once with false as the last argument.
            if (StartActivity.downloadingGameId == -1) {
                // An APN type of 1 skips both the network check and the dialog.
                if (StartActivity.sessionTool.getApnType() == 1) {
                    holder.actionText.setText(R.string.downloading);
                    adapter.saveItem(item, position, true);

                } else {
                    // Without a network the tap only shows a toast, and the row and
                    // downloadingGameId stay unchanged.
                    if (!DeviceInfo.isNetworkAvailable(adapter.context)) {
                        AppUtils.showToast(adapter.context, R.string.network_error);

                    } else {
                        // The row changes only after the request reports done, through
                        // RecommendDownloadCallback.
                        adapter.packageHelper.showDialog(new RecommendDownloadCallback(this));
                    }
                }
            } else {
                holder.actionText.setText(R.string.downloading);
                // Passing false makes saveItem queue the download and leave downloadingGameId as
                // it is.
                adapter.saveItem(item, position, false);
            }

        } catch (Exception e) {
            // Any exception is printed and the tap has no effect.
            e.printStackTrace();
        }
    }
}
