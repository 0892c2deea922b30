/*
 * Handles a start request on the IntentService worker thread. It reads the config from
 * StartActivity if that activity exists, then copies u_id and sign from AppDataStore into
 * StartActivity's static fields. Finally it updates FragmentOwn and VipView if they exist.
 */
package com.sy.syvip.tool;

import android.app.IntentService;
import android.content.Intent;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.view.vip.VipView;

import org.json.JSONObject;

public class BuyIntentService extends IntentService {
	private JSONObject userInfo;

	public BuyIntentService() {
		super("BuyIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// When StartActivity is gone, userInfo keeps its earlier value, or stays null.
		if (StartActivity.instance != null) {
			userInfo = StartActivity.instance.loadConfig();
		}
		StartActivity.userId = new AppDataStore(BuyIntentService.this)
				.readData("u_id");
		StartActivity.userSign = new AppDataStore(BuyIntentService.this)
				.readData("sign");
		DebugLog.log("StartActivity.userId==" + StartActivity.userId);

		if (FragmentOwn.instance != null) {
			FragmentOwn.instance.setUserInfo(userInfo);
		}
		if (VipView.instance != null) {
			VipView.instance.refreshFromStore();
		}
	}

}
