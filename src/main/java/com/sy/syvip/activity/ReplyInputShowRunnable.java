/*
 * Opens the reply input without changing actionMode. It hides the send bar, shows the hint bar,
 * focuses the edit field and raises the soft keyboard. The emoji and photo icons return to their
 * default images, and the loading layout is hidden.
 */
package com.sy.syvip.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.sy.syvip.R;

class ReplyInputShowRunnable implements Runnable {
	
	final HuodongDetailActivity activity;
	
	ReplyInputShowRunnable(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.sendLayout.setVisibility(View.GONE);
		activity.hintLayout.setVisibility(View.VISIBLE);
		
		// The field is made focusable again before requestFocus, because collapsing the panel sets
		// it unfocusable.
		activity.inputEdit.setFocusable(true);
		activity.inputEdit.setFocusableInTouchMode(true);
		activity.inputEdit.requestFocus();
		activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
		activity.hintText.setText(R.string.publish);
		
		activity.favorIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_emoji));
		activity.shareIcon.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bbs_photo));
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
