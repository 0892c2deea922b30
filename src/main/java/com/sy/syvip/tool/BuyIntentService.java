package com.sy.syvip.tool;

import android.app.IntentService;
import android.content.Intent;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.view.vip.VipView;

import org.json.JSONObject;

/**
 * Runs on the IntentService worker thread when Buyreceiver starts it. It reloads uid and sign from
 * preferences and refreshes any open user and VIP screens.
 */
public class BuyIntentService extends IntentService {
	private JSONObject userInfo;

	public BuyIntentService() {
		super("BuyIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// With no StartActivity instance, userInfo keeps its previous value, and that value is
		// still passed to FragmentOwn.
		if (StartActivity.instance != null) {
			userInfo = StartActivity.instance.getUserInfo();
		}
		StartActivity.uid = new AppDataStore(BuyIntentService.this)
				.getString("u_id");
		StartActivity.sign = new AppDataStore(BuyIntentService.this)
				.getString("sign");
		DebugLog.log("StartActivity.uid==" + StartActivity.uid);

		if (FragmentOwn.instance != null) {
			FragmentOwn.instance.refreshUserInfo(userInfo);
		}
		if (VipView.instance != null) {
			VipView.instance.refreshVipState();
		}
	}

}
