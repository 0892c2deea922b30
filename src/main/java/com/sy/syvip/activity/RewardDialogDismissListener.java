/*
 * Click handler that only dismisses the activity's current dialog.
 */
package com.sy.syvip.activity;

import android.view.View;

class RewardDialogDismissListener implements View.OnClickListener {
	
	final GiftDetailActivity activity;

	RewardDialogDismissListener(GiftDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
