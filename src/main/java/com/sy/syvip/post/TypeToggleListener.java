/*
 * Switches the red packet form between packetMode 1 and packetMode 2 when either type icon is
 * clicked. Each click flips the mode, changes the amount hint, swaps the two radio images and
 * recomputes totalView. The new total follows the same rule the text watchers use for the new
 * mode.
 */
package com.sy.syvip.post;

import android.graphics.BitmapFactory;
import android.view.View;

import com.sy.syvip.R;

/**
 * Toggle the modes of send red paper when click the imageview
 * of <u>packetMode</u>.
 */
class TypeToggleListener implements View.OnClickListener {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    TypeToggleListener(PostViewActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        // Both icons share this listener, and the new mode depends only on the current one, so
        // tapping the icon that is already selected still toggles.
        if (this.activity.singleTypeIcon == view || this.activity.groupTypeIcon == view) {
            // Any value other than 1 counts as mode 2 and is switched to 1.
            if (this.activity.packetMode == 1) {
                this.activity.packetMode = 2;
                this.activity.amountEdit.setHint(R.string.sy_post_layout_hint_amount_group);
                this.activity.singleTypeIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(),
                        R.drawable.sy_post_radio_off));
                this.activity.groupTypeIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(),
                        R.drawable.sy_post_radio_on));
                if (this.activity.amountEdit.getText().length() > 0 && this.activity.countEdit.getText().length() > 0) {
                    // In mode 2 the total is amount times count, so 20 and 4 show ￥80; if either
                    // field is empty it shows ￥0.
                    this.activity.totalView.setText("￥"
                            + Integer.valueOf(this.activity.amountEdit.getText().toString())
                            * Integer.valueOf(this.activity.countEdit.getText().toString()));
                } else {
                    this.activity.totalView.setText("￥0");
                }
            } else {
                this.activity.packetMode = 1;
                this.activity.amountEdit.setHint(R.string.sy_post_layout_hint_amount);
                this.activity.singleTypeIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(),
                        R.drawable.sy_post_radio_on));
                this.activity.groupTypeIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(),
                        R.drawable.sy_post_radio_off));
                // In mode 1 the amount text is copied as typed, without parsing.
                this.activity.totalView.setText("￥" + this.activity.amountEdit.getText().toString());
            }
        }
    }
}
