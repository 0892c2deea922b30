/*
 * Click handler for the install state of a CollectListAdapter row. It stores the item's "p_name"
 * with a marker of "10_" plus the id, and then installs the downloaded APK through AppUtils. A
 * failed store is only logged, and the install is still tried.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

class InstallClickListener implements View.OnClickListener {
    InstallClickListener(CollectListAdapter adapter, JSONObject item, int id) {
        this.adapter = adapter;
        this.item = item;
        this.id = id;
    }

    final CollectListAdapter adapter;
    final JSONObject item;
    final int id;

    @Override
    public void onClick(View arg0) {
        try {
            // For example, id 42 stores the marker "10_42". Card rows use "8_" instead.
            this.adapter.vipInfo.setInstallPack(this.item.getString("p_name"),
                    "10_" + this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The path is external storage, then /syvip/apk/, then md5Safe of the id as text. Any
            // exception shows the APK-not-found toast.
            com.sy.syvip.tool.AppUtils.installApk(this.adapter.context,DeviceInfo.getExternalPath()
                    + "/syvip/apk/" + com.sy.syvip.tool.AppUtils.md5Safe(this.id + ""));
        } catch (Exception e) {
            e.printStackTrace();
            com.sy.syvip.tool.AppUtils.showToast(this.adapter.context, R.string.h_not_find_apk_file);
        }
    }
}
