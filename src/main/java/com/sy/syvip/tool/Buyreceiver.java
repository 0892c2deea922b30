/*
 * Broadcast receiver that starts BuyIntentService when the incoming action equals the fixed action
 * string below; other actions are only logged.
 */
package com.sy.syvip.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Buyreceiver extends BroadcastReceiver {
	private String action = "android.intent.action.xiaocaishen_updata";

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("Buyreceiverintent" + intent.getAction());
		if (intent.getAction().equals(action)) {
			DebugLog.log("context=" + context);
			context.startService(new Intent(context, BuyIntentService.class));
		}

	}
}
