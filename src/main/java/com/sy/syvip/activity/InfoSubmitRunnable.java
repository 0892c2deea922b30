/*
 * Submits the edited nickname, sexType and picked images, shows the server message, and on success
 * reloads the own-profile fragment and closes the screen.
 */
package com.sy.syvip.activity;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

/**
 * 提交数据
 */
class InfoSubmitRunnable implements Runnable {

    final InfoActivity activity;

    InfoSubmitRunnable(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String response = activity.dataHelper.completeUserInfo(activity.nickNameInput.getText().toString(), activity.sexType,
                    activity.imagePaths);
            if (response != null) {
                JSONObject json = new JSONObject(response);
                AppUtils.showToast(activity, json.getString("msg"));
                // Only code "0000" counts as success; any other code shows its msg but keeps the
                // screen open for another try.
                if ("0000".equals(json.getString("code"))) {
                    if (FragmentOwn.instance != null) {
                        FragmentOwn.instance.reloadData(true);
                    }
                    activity.finish();
                }
            } else {
                AppUtils.showToast(activity, R.string.server_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(activity, R.string.server_error);
        }
        // Posted after the try/catch so the progress dialog is dismissed on success, error and
        // exception alike.
        activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
