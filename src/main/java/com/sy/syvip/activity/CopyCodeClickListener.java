/*
 * Closes the activity's dialog, copies the given text through the activity, and records analytics
 * event "17".
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

class CopyCodeClickListener implements View.OnClickListener {
	
	final GiftDetailActivity activity;
	final String text;

	CopyCodeClickListener(GiftDetailActivity a, String s) {
		activity = a; text = s;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();

		activity.copyToClipboard(text);
		MobclickAgent.onEvent(activity, "17");
	}
}
