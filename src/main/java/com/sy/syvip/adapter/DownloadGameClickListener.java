/*
 * Installs a home list game's downloaded APK when tapped, first recording its package name against
 * "1_" plus the game id through the adapter's stats helper.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadGameClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final JSONObject item;
    final int id;

    DownloadGameClickListener(HomeListAdapter adapter, JSONObject item, int id) {
        this.adapter = adapter;
        this.item = item;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // A missing p_name is logged and skipped so the install still goes ahead.
        try {
            adapter.statsHelper.setInstallPack(item.getString("p_name"), "1_"
                    + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The file name is the MD5 of the id, so id 42 maps to /syvip/apk/ followed by
            // md5Safe("42") under the external storage path.
            AppUtils.installApk(adapter.context, DeviceInfo.getExternalPath()
                    + "/syvip/apk/" + AppUtils.md5Safe(id + ""));

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast(adapter.context, R.string.install_failure);
        }
    }
}
