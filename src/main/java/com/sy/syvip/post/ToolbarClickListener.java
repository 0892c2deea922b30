/*
 * Handles taps on the three toolbar tabs. It hides the keyboard if the input method is active,
 * clears photoShown, and then switches panels; showPhotoPanel sets photoShown true again. Moving
 * to the emoji or photo tab clears the title and wish if they still hold the default texts, and
 * restores their hints. The text tab fills an empty title or wish from string resources before
 * showing the amount panel.
 */
package com.sy.syvip.post;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sy.syvip.R;

class ToolbarClickListener implements View.OnClickListener {

	final PostViewActivity activity;

	ToolbarClickListener(PostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inputMethodManager.isActive()) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.photoShown = false;
		if (activity.emojiTab == v) {
			// Only text exactly equal to this literal is treated as the default and cleared;
			// anything the user typed stays.
			if ("红包驾到".equals(activity.titleEdit.getText().toString())) {
				activity.titleEdit.setText("");
				activity.titleEdit.setHint(R.string.huodong_post_edit_title);
			}
			if ("恭喜发财,快来抢红包啦!".equals(activity.wishEdit.getText().toString())) {
				activity.wishEdit.setText("");
				activity.wishEdit.setHint(R.string.huodong_post_edit_wish);
			}
			activity.showEmojiPanel();
		} else if (activity.photoTab == v) {
			if ("红包驾到".equals(activity.titleEdit.getText().toString())) {
				activity.titleEdit.setText("");
				activity.titleEdit.setHint(R.string.huodong_post_edit_title);
			}
			if ("恭喜发财,快来抢红包啦!".equals(activity.wishEdit.getText().toString())) {
				activity.wishEdit.setText("");
				activity.wishEdit.setHint(R.string.huodong_post_edit_wish);
			}
			activity.showPhotoPanel();
		} else if (activity.textTab == v) {
			if (activity.titleEdit.getText().length() == 0) {
				activity.titleEdit.setText(R.string.huodong_post_title);
			}
			if (activity.wishEdit.getText().length() == 0) {
				activity.wishEdit.setText(R.string.huodong_red_packet_content);
			}
			activity.showTextPanel();
		}
	}

}
