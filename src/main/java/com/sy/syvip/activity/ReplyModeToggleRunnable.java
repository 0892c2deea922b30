/*
 * Toggles the reply panel between collapsed, actionMode 1, and open, actionMode 2. Any other mode
 * leaves everything unchanged. Opening hides the send bar, focuses the field and shows the
 * keyboard. Collapsing clears panelLayout, hides the keyboard and copies the typed text, with
 * smileys rendered, into titleText. clearText empties the input in both directions.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.sy.syvip.R;

class ReplyModeToggleRunnable implements Runnable {
	
	final HuodongDetailActivity activity;
	final boolean clearText;

	ReplyModeToggleRunnable(HuodongDetailActivity a, boolean b) {
		activity = a; clearText = b;
	}

	@Override
	public void run() {
		// Example: actionMode 1 becomes 2 here and the input opens. Running again with mode 2
		// collapses it back to 1.
		if (activity.actionMode == 1) {
			activity.actionMode = 2;
			activity.sendLayout.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			if (clearText) activity.inputEdit.setText("");
			activity.inputEdit.setFocusable(true);
			activity.inputEdit.setFocusableInTouchMode(true);
			activity.inputEdit.requestFocus();
			activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
			activity.hintText.setText(R.string.publish);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			
			activity.favorIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_emoji));
			activity.shareIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_photo));
			
		} else if (activity.actionMode == 2) {
			activity.actionMode = 1;
			
			activity.favorIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_emoji));
			activity.shareIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_photo));
			activity.loadingLayout.setVisibility(View.GONE);
			// Removes any panel views added while the input was open.
			activity.panelLayout.removeAllViews();
			if (clearText) activity.inputEdit.setText("");
			// Making the field unfocusable stops it taking focus until the next open re-enables
			// it.
			activity.inputEdit.setFocusable(false);
			activity.hintLayout.setVisibility(View.GONE);
			activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
			
			activity.sendLayout.setVisibility(View.VISIBLE);
			// When clearText is true, the text was just emptied, so titleText is set to an empty
			// string.
			activity.titleText.setText(StartActivity.postManager.addSmileys(activity.inputEdit.getText().toString()));
			activity.likeCountText.setText(activity.likeCount + "");
			activity.hintText.setText(R.string.comment_hint);
			
		}
	}
}
