/*
 * Appends the tapped smiley's code to the reply input and re-renders the whole text with smiley
 * images, leaving the cursor at the end.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	
	final HuodongDetailActivity activity;
	
	EmojiItemClickListener(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int id, long position) {
		// The parameter named id receives the clicked position, so it indexes the smileys array in
		// order.
		String text = activity.inputEdit.getText().toString() + StartActivity.postManager.smileys[id];
		
		CharSequence ctext = StartActivity.postManager.addSmileys(text);
		activity.inputEdit.setText(ctext);
		// The selection uses the rendered length, so the cursor lands after the new smiley.
		activity.inputEdit.setSelection(ctext.length());
	}
}
