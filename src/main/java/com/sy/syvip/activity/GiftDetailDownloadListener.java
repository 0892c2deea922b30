/*
 * Dismisses the detail dialog and records a pending install for the tag under a key built from the
 * gift id. It then starts installing the matching APK from external storage.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

/**
 * 礼包详情下载监听器
 */
class GiftDetailDownloadListener implements View.OnClickListener {
    final GiftDetailActivity activity;
	final String tag;
	final int giftId;

	GiftDetailDownloadListener(GiftDetailActivity context, String tag, int giftId) {
		activity = context;
		this.tag = tag;
		this.giftId = giftId;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
        AppDataStore userStore=new AppDataStore(activity);
		// For example, giftId 7 stores "14_7" under the given tag.
		userStore.setInstallPack(tag, "14_" + giftId);
		try {
			// The file name is md5Safe of the id as text, so giftId 7 points at the syvip/apk
			// folder plus md5Safe("7").
			AppUtils.installApk(
                    activity,
					DeviceInfo.getExternalPath() + "/syvip/apk/"
							+ AppUtils.md5Safe("" + giftId));
		} catch (Exception e) {
			// Any failure here only shows downloadAppFailed; the install-pack record written above
			// stays.
			e.printStackTrace();
			AppUtils.showToast(activity,R.string.downloadAppFailed);
		}
	}
}
