/*
 * Click handler for a home-list item that first records an install through the adapter's
 * statsHelper and then asks AppUtils to install a downloaded package file. The file path is the
 * external storage root plus "/syvip/apk/" plus the md5Safe digest of the row position as text;
 * for position 3 the string "3" is hashed. The two steps have separate try blocks, so a failed
 * stats call doesn't stop the install.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ApkDownloadClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    final JSONObject item;
    final int position;

    ApkDownloadClickListener(HomeListAdapter adapter, JSONObject item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The stats key is "1_" followed by the position, for example "1_3"; a missing p_name
            // throws and only this call is skipped.
            adapter.statsHelper.setInstallPack(item.getString("p_name"), "1_" + position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // install apk
        try {
            AppUtils.installApk(adapter.context,
                    DeviceInfo.getExternalPath() +
                            "/syvip/apk/" + AppUtils.md5Safe(position + "")
            );
        } catch (Exception e) {
            // error && display toast message
            e.printStackTrace();
            // Any failure while building the path or starting the install shows a toast instead of
            // ending the click with an exception.
            AppUtils.showToast(adapter.context, R.string.cant_open_file);
        }
    }
}
