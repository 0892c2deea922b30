/*
 * Dispatches taps on HuodongDetailActivity's controls. Back finishes the activity, and closeLayout
 * opens a share dialog. shareLayout sends a like, and sendLayout opens the reply input.
 * replyLayout sends the reply. The two icons open the emoji and picture panels.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.share.ShareDialog;
import com.sy.syvip.tool.AppUtils;

class HuodongClickListener implements View.OnClickListener {
	
	final HuodongDetailActivity activity;
	
	HuodongClickListener(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// isPicMode is reset on every tap, before the view is matched.
		activity.isPicMode = false;
		if (v == activity.backLayout) {
			activity.finish();
		} else if (v == activity.closeLayout) {
			// closeLayout and shareLayout both need a logged-in user. Without one, the account
			// reload starts and nothing else happens.
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(activity, R.string.login_first);
				
				StartActivity.instance.reloadAccount();
				
				return;
			}

			// A share dialog that is still showing is cancelled first, so only one is on screen.
			if (activity.photoPicker != null && activity.photoPicker.isShowing()) {
				activity.photoPicker.cancel();
				activity.photoPicker = null;
			}
			
			activity.photoPicker = new ShareDialog(activity, activity.shareTextA, activity.shareTextB, activity.shareTextC,"http://act.rewards.example/activitys/reward?u_id=" + StartActivity.userId, 2);
			activity.photoPicker.show();
			
		} else if (v == activity.shareLayout) {
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(activity, R.string.login_first);
				
				StartActivity.instance.reloadAccount();
				
				return;
			}
			
			// Once LikeCallback has set hasLike, further taps send no like request.
			if (!activity.hasLike)
				activity.likeActivity();
		} else if (v == activity.sendLayout) {
			// ReplyModeToggleRunnable sets actionMode 2 when it opens the input, so this tap does
			// nothing while the input is open.
			if (activity.actionMode != 2)
				activity.resetPanel(false);
		} else if (v == activity.replyLayout) {
			activity.handleSend();
		} else if (v == activity.favorIcon) {
			activity.showEmojiPanel();
		} else if (v == activity.shareIcon) {
			activity.showPicPanel();
		}
	}
}
