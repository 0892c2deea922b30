/*
 * Sends the reply when the editor reports action id 4. Returning true consumes every editor
 * action, including those that send nothing.
 */
package com.sy.syvip.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ReplySendEditorListener implements TextView.OnEditorActionListener {
	
	final HuodongDetailActivity activity;

	ReplySendEditorListener(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == 4) {
			activity.handleSend();
		}
		
		return true;
	}
}
