/*
 * Handles the Install button of a row whose APK is already downloaded. It first passes the app's
 * p_name and "6_" plus its id to settings.setInstallPack, then installs the file in the syvip/apk
 * folder under the external path, named by md5Safe of the id.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenApkClickListener implements View.OnClickListener {
    final JSONObject app;

    final int appId;
    
    final AppListAdapter outer;

    OpenApkClickListener(AppListAdapter adapter, JSONObject app, int appId) {
        outer = adapter;
        this.app = app;
        this.appId = appId;
    }

    @Override
    public void onClick(View view) {
        try {
            outer.settings.setInstallPack(this.app.getString("p_name"), "6_" + appId);
        } catch(JSONException ex) {
            ex.printStackTrace();
        }

        // Runs even if p_name was missing; an install failure shows the install_fail toast.
        try {
            AppUtils.installApk(outer.context, DeviceInfo.getExternalPath() + "/syvip/apk/" +
                    AppUtils.md5Safe("" + this.appId));
        } catch(Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast(outer.context, R.string.install_fail);
        }

    }

}
