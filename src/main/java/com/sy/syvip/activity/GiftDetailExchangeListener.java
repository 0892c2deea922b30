/*
 * Turns a gift exchange click into a download through shared static state on StartActivity. With
 * no active download (downloadingGameId == -1), it starts at once on apn type 1. Otherwise it
 * checks the network and defers to a login dialog, whose callback starts the download. If a
 * download is already running, the gift is queued instead. Every path that adds a download also
 * refreshes the home list.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DeviceInfo;

import org.json.JSONObject;

/**
 * 礼包详情兑换监听器
 */
class GiftDetailExchangeListener implements View.OnClickListener {
    final GiftDetailActivity activity;
	final JSONObject gift;
	final int vipId;

	GiftDetailExchangeListener(GiftDetailActivity context, JSONObject data, int id) {
		activity = context;
		gift = data;
		vipId = id;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first so it closes on every path, including the no-network
		// toast.
		activity.dialog.dismiss();
		if (StartActivity.downloadingGameId == -1) {
			if ((StartActivity.sessionTool.getApnType() == 1)) {
				StartActivity.dataList.put(gift);
				StartActivity.downloadingGameId = vipId;
				StartActivity.dataTool.startDownload(gift, vipId);
				if (null != StartActivity.instance) {
					StartActivity.instance.setLoginState(true);
					StartActivity.instance.refreshHomeList();
				}
			} else {
				if (!DeviceInfo.isNetworkAvailable(activity)) {
					AppUtils.showToast(activity,R.string.noActiveNet);
				} else {
					activity.appHelper.showDialog(new GiftDetailExchangeCallback(this));
				}
			}
		} else {
			StartActivity.dataList.put(gift);
			// Queued gifts leave downloadingGameId unchanged, so the running download stays the
			// active one.
			StartActivity.dataTool.queueDownload(gift, vipId);
			if (null != StartActivity.instance) {
				StartActivity.instance.setLoginState(true);
				StartActivity.instance.refreshHomeList();
			}
		}
	}
}
