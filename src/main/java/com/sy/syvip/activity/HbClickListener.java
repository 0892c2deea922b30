/*
 * Handles taps on the HbActivity screen. Back finishes the activity, and the rule button opens a
 * share dialog for a logged-in user. The two tab buttons set fetchPage to 1 or 2, restyle the pair
 * and show loading.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.AppUtils;

class HbClickListener implements View.OnClickListener {
	
	final HbActivity activity;

	HbClickListener(HbActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backLayout) {
			activity.finish();
		} else if (v == activity.ruleLayout) {
			// Without a logged-in user, a toast is shown and the account reload starts instead of
			// the dialog. When StartActivity.instance is null, this check is skipped.
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(activity, R.string.login_first);
				
				StartActivity.instance.reloadAccount();
				
				return;
			}
			
			// A dialog that is still showing is cancelled before the new one replaces it, so only
			// one is on screen.
			if (activity.cache != null && activity.cache.isShowing()) {
				activity.cache.cancel();
				activity.cache = null;
			}

			// The share link carries the current userId as its query value.
			activity.cache = new ShareDialog(activity, activity.claimed30Message, activity.promoMessage, activity.claimed30PromoMessage, "http://act.rewards.example/activitys/reward?u_id=" + StartActivity.userId, 2);
			activity.cache.show();
		} else if (v == activity.receiveButton) {
			// Tapping the tab that is already selected does nothing, so loading starts only on a
			// real switch. The selected tab gets white text and the other black.
			if (activity.fetchPage != 1) {
				activity.fetchPage = 1;
				activity.receiveButton.setBackgroundResource(R.drawable.switch_left_on);
				activity.shareButton.setBackgroundResource(R.drawable.switch_right_off);
				
				activity.receiveButton.setTextColor(0xffffffff);
				activity.shareButton.setTextColor(0xff000000);
				activity.showLoading();
			}
		} else if (v == activity.shareButton) {
			if (activity.fetchPage != 2) {
				activity.fetchPage = 2;
				
				activity.receiveButton.setBackgroundResource(R.drawable.switch_left_off);
				activity.shareButton.setBackgroundResource(R.drawable.switch_right_on);
				
				activity.receiveButton.setTextColor(0xff000000);
				activity.shareButton.setTextColor(0xffffffff);
				activity.showLoading();
			}
		}
	}
}
