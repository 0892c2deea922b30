/*
 * Handles a tap on a gift detail's install button: closes the dialog, records the package name
 * under a "13_"-prefixed key with the item index, then installs the APK saved under /syvip/apk/ as
 * the MD5 of that index.
 */
package com.sy.syvip.adapter;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

class DownloadApkClickListener implements View.OnClickListener
{
	final GiftAdapter owner;
	final String packageName;
	final int index;

	DownloadApkClickListener(GiftAdapter adapter, String packageName, int index)
	{
		owner = adapter;
		this.packageName = packageName;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		owner.detailDialog.dismiss();

		/******** install apk *******/
		new AppDataStore(owner.context).setInstallPack(packageName, "13_"
				+ index);
		// Any exception from the install is printed and reported with a failure toast rather than
		// leaving the click handler.
		try
		{
			AppUtils.installApk(owner.context, DeviceInfo.getExternalPath()
					+ "/syvip/apk/" + AppUtils.md5Safe("" + index));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.showToast(owner.context, R.string.install_failure);
		}
	}
}
