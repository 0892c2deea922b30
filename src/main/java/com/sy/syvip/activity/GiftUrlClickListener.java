/*
 * Click handler that copies the activity's current code to the clipboard.
 */
package com.sy.syvip.activity;

import android.view.View;

class GiftUrlClickListener implements View.OnClickListener {
	
	final GiftDetailActivity activity;

	GiftUrlClickListener(GiftDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.copyToClipboard(activity.code);
	}

}
