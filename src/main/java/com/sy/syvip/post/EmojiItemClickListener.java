/*
 * For a tapped grid cell, appends that position's smiley text to the wish text. It re-parses the
 * whole string with addSmileys into a displayable CharSequence, sets it back, and moves the cursor
 * to the end.
 */
package com.sy.syvip.post;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final PostViewActivity activity;

	EmojiItemClickListener(PostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String str = activity.wishEdit.getText().toString()
				+ activity.emojiManager.smileys[position];
		CharSequence emojiStr = activity.emojiManager.addSmileys(str);
		activity.wishEdit.setText(emojiStr);
		activity.wishEdit.setSelection(emojiStr.length());
	}

}
