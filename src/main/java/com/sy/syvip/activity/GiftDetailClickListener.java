package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONException;

/**
 * One listener serves several views and picks its action by view identity.
 */
class GiftDetailClickListener implements View.OnClickListener {
	
	final GiftDetailActivity activity;

	GiftDetailClickListener(GiftDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.copyLayout) {
			activity.finish();
		} else if (v == activity.receiveLabel) {
			// Claiming needs a logged-in user; otherwise the account is reloaded first, as the
			// detail page does for its login-only actions.
			if (StartActivity.userId == null) {
				AppUtils.showToast(activity, R.string.login_hint);
				if (StartActivity.instance != null) {
					StartActivity.instance.reloadAccount();
				}
				return;
			}
			try {
				// A missing or non-integer id is only logged, and no request is sent.
				activity.receiveGift(activity.giftInfo.getInt("game_id"), activity.giftInfo.getInt("id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (v == activity.copyButton) {
			activity.copyToClipboard(activity.code);
		}
	}
}
