/*
 * Broadcast receiver for package installs and removals. On PACKAGE_ADDED it takes the package name
 * from the intent data and looks up a stored record of the form "state_apkId" for it. If a state
 * is set, it points StartActivity's home index at apkId, refreshes the open screens chosen by the
 * state code, deletes the cached APK files and removes the record. On PACKAGE_REMOVED it clears
 * StartActivity.tagList and resets the home index to -1. Exceptions in either branch are caught
 * and printed, which ends that branch early.
 */
package com.sy.syvip.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.MainDetailActivity;
import com.sy.syvip.activity.MyCollectActivity;
import com.sy.syvip.activity.SeachResultActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.view.vip.ProductListView;

import java.io.File;

public class PackInsatllLister extends BroadcastReceiver {

	/**
	 * state and apkId are instance fields, so when no record is found they keep whatever this
	 * instance last set.
	 */
	private String state;
	private String apkId;
	private AppDataStore settingsStore;

	@Override
	public void onReceive(Context context, Intent intent) {
		// intent.getAction()是获取action 然后进行对比
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			// 说明是安装上了
			DebugLog.log("PACKAGE_ADDED");
			try {
				StartActivity.tagList = null;
				AppUtils.isInstalled(context, "");
				// The data string looks like "package:com.example.app"; dropping the 8-character
				// prefix leaves the package name.
				String packname = intent.getDataString();
				// 去掉"package:"前缀得到包名
				packname = packname.substring(8);
				settingsStore = new AppDataStore(context);
				String pack = settingsStore.getInstallPack(packname);

				if (pack != null) {
					// A record such as "7_123" gives state "7" and apkId "123"; without an
					// underscore the [1] index throws, and the catch ends the handler.
					state = pack.split("_")[0];
					apkId = pack.split("_")[1];
				}
				DebugLog.log("state===" + state);
				// A missing state, the text "null" or "0" means nothing is done: no screen is
				// refreshed, no file is deleted and the record is kept.
				if ("null".equals(state) || state == null
						|| "0".equals(state)) {

				} else {

					if (StartActivity.instance != null) {
						// A non-numeric apkId throws NumberFormatException here, so the files are
						// not deleted and the record stays.
						StartActivity.instance.setHomeIndex(Integer
								.valueOf(apkId));
					}
					// Each state code refreshes its own set of live screens; a code not listed
					// refreshes none but still reaches the cleanup below.
					if (String.valueOf(6).equals(state)) {
						if (SeachResultActivity.instance != null) {
							SeachResultActivity.instance.markInstalledApps();
						}
					} else if (String.valueOf(7).equals(state)) {
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
						if (SeachResultActivity.instance != null) {
							SeachResultActivity.instance.markInstalledApps();
						}
					} else if (String.valueOf(3).equals(state)) {
						// 如果是从下载管理界面安装
						if (DownManagerActivity.instance != null) {
							DownManagerActivity.instance.loadLocalData();
						}
					} else if (String.valueOf(4).equals(state)) {
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
						if (DownManagerActivity.instance != null) {
							DownManagerActivity.instance.loadLocalData();
						}
					} else if (String.valueOf(10).equals(state)) {
						if (MyCollectActivity.instance != null) {
							MyCollectActivity.instance.refreshInstallState();
						}
					} else if (String.valueOf(11).equals(state)) {
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
						if (MyCollectActivity.instance != null) {
							MyCollectActivity.instance.refreshInstallState();
						}
					} else if (String.valueOf(18).equals(state)) {
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
						if (VipGameActivity.instance != null) {
							VipGameActivity.instance.onInstallUpdated();
						}
					} else if (String.valueOf(8).equals(state)) {
						// 说明是产品列表界面过来
						if (ProductListView.instance != null) {
							ProductListView.instance.markInstalled();
						}
					} else if (String.valueOf(9).equals(state)) {
						// 说明是产品列表界面过来
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
						if (ProductListView.instance != null) {
							ProductListView.instance.markInstalled();
						}
					} else if (String.valueOf(2).equals(state)) {
						if (MainDetailActivity.instance != null) {
							MainDetailActivity.instance.refreshDownloadList();
						}
					} else if (String.valueOf(16).equals(state)) {
						if (VipGameActivity.instance != null) {
							VipGameActivity.instance.onInstallUpdated();
						}
					}

					// Both the finished APK and its ".temp" file are deleted, each named by
					// AppUtils.md5Safe of apkId.
					File f = new File(DeviceInfo.getExternalPath()
							+ "/syvip/apk/" + AppUtils.md5Safe("" + apkId));
					f.delete();
					f = new File(DeviceInfo.getExternalPath() + "/syvip/apk/"
							+ AppUtils.md5Safe("" + apkId) + ".temp");
					f.delete();
					// Once the record is removed, a later install of the same package finds no
					// state and does nothing.
					settingsStore.removeInstallPack(packname);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			try {
				StartActivity.tagList = null;
				AppUtils.isInstalled(context, "");
				if (StartActivity.instance != null) {
					StartActivity.instance.setHomeIndex(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
