/*
 * Handles a tap on the get-code button of a VIP game row in HomeListAdapter. It chooses between an
 * immediate download update, a network error toast and the LoginHelper dialog. The choice reads
 * StartActivity's static downloadingGameId and session APN type, so it depends on any download
 * another row already started.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

/**
 * Same flow as RecommendDownloadClickListener, but completes through VipGameDownloadCallback.
 */
class VipGameDownloadClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final GameItemViewHolder holder;
    final JSONObject item;
    /**
     * bindNormalItem fills this with the game's id, which saveItem then receives as its index.
     */
    final int position;

    VipGameDownloadClickListener(HomeListAdapter adapter,
                               GameItemViewHolder holder,
                               JSONObject item,
                               int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            if (StartActivity.downloadingGameId == -1) {
                if (StartActivity.sessionTool.getApnType() == 1) {
                    holder.actionText.setText(R.string.downloading);
                    adapter.saveItem(item, position, true);
                    // Returning here keeps the network check and request from running once the
                    // state-1 session has already updated the row.
                    return;
                }
                // Reached only when no download is marked and the APN type is not 1.
                if (!DeviceInfo.isNetworkAvailable(adapter.context)) {
                    AppUtils.showToast(adapter.context, R.string.network_error);

                } else {
                    // The row changes only when VipGameDownloadCallback reports done.
                    adapter.packageHelper.showDialog(new VipGameDownloadCallback(this));
                }

            } else {
                holder.actionText.setText(R.string.downloading);
                // With a download already marked, passing false makes saveItem queue this one and
                // keep the current downloadingGameId.
                adapter.saveItem(item, position, false);
            }

        } catch (Exception e) {
            // Any exception is printed and the tap has no effect.
            e.printStackTrace();
        }
    }
}
