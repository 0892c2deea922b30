/*
 * Click handler that only dismisses the activity's current dialog.
 */
package com.sy.syvip.activity;

import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {
	
	final GiftDetailActivity activity;

	ShareDialogDismissListener(GiftDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
