/*
 * Taps on ShipinDetailActivity's emoji grid add a smiley to commentInput through
 * StartActivity.postManager.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

class ShipinEmojiClickListener implements AdapterView.OnItemClickListener {
    final ShipinDetailActivity activity;

    ShipinEmojiClickListener(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // Appends the code for the tapped position, then re-renders the whole text, so earlier
        // codes also show as emoji. position must lie within emojiCodes.
        String text = this.activity.commentInput.getText().toString() + StartActivity.postManager.smileys[position];
        // addSmileys turns the codes in the combined text into displayable text, which then
        // replaces the field's content.
        CharSequence sequence = StartActivity.postManager.addSmileys(text);
        this.activity.commentInput.setText(sequence);
        // Places the cursor after the inserted emoji rather than where setText leaves it.
        this.activity.commentInput.setSelection(sequence.length());
    }
}
