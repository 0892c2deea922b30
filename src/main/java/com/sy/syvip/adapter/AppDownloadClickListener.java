/*
 * Handles the download button of AppListAdapter rows. The choice depends on the shared
 * StartActivity.downloadingGameId and the session's apn type. A direct start, or a queued
 * download, goes through the adapter's handleDownload. On other networks a dialog from
 * downloadStore asks for login first, and DownloadCallback holds this listener so it can continue
 * after that step.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

final class AppDownloadClickListener implements View.OnClickListener {
    /**
     * Game id passed on to handleDownload.
     */
    final int appId;

    /**
     * Row whose action label is switched to the current-download text.
     */
    final AppViewHolder holder;

    /**
     * App JSON handed to handleDownload unchanged.
     */
    final JSONObject app;

    final AppListAdapter outer;

    AppDownloadClickListener(AppListAdapter adapter, AppViewHolder holder, JSONObject app, int appId) {
        outer = adapter;
        this.holder = holder;
        this.app = app;
        this.appId = appId;
    }

    @Override
    public void onClick(View view) {
        try {
            // With downloadingGameId at -1 the download starts immediately and becomes downloadingGameId.
            // Otherwise it is only queued.
            if(StartActivity.downloadingGameId == -1) {
                // On Wi-Fi (apn type 1) the login step is skipped. Otherwise it needs network and a login, and the
                // download starts in the login callback.
                if(StartActivity.sessionTool.getApnType() == 1) {
                    holder.action.setText(R.string.current_download);
                    // true here starts the download now. The queued branch below passes false.
                    outer.handleDownload(app, appId, true);
                } else {
                    if(!DeviceInfo.isNetworkAvailable(outer.context)) {
                        AppUtils.showToast(outer.context, R.string.no_network);
                        // Without network nothing is queued and the label stays unchanged.
                        return;
                    }

                    // The label is not changed here. DownloadCallback receives this listener, so
                    // it can reach holder, app and appId after login.
                    outer.downloadStore.showDialog(new DownloadCallback(AppDownloadClickListener.this));
                }
            } else {
                holder.action.setText(R.string.current_download);
                outer.handleDownload(app, appId, false);
            }
        } catch(Exception ex) {
            // Any exception is only logged. Label changes made before it stay.
            ex.printStackTrace();
        }
    }

}
