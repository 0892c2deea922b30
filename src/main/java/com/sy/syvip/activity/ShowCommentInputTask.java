/*
 * Switches the detail screen's bottom bar to input mode. It hides the like and share layouts,
 * shows and clears commentInput, focuses it, opens the soft keyboard and relabels the count text
 * as send. Unlike ToggleCommentInputTask, it leaves panelState unchanged.
 */
package com.sy.syvip.activity;

import android.view.inputmethod.InputMethodManager;

import com.sy.syvip.R;

class ShowCommentInputTask implements Runnable {
    final ShipinDetailActivity activity;

    ShowCommentInputTask(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void run() {
        this.activity.likeLayout.setVisibility(8);
        this.activity.commentBarLayout.setBackgroundResource(R.drawable.button_orange_normal);
        this.activity.commentInput.setVisibility(0);
        this.activity.commentInput.setText("");
        this.activity.commentInput.setFocusable(true);
        this.activity.commentInput.setFocusableInTouchMode(true);
        // Focus is enabled and requested before showSoftInput, so the keyboard opens for
        // commentInput.
        this.activity.commentInput.requestFocus();
        ((InputMethodManager) this.activity.commentInput.getContext().getSystemService("input_method")).showSoftInput(this.activity.commentInput, 0);
        this.activity.commentCountText.setText(R.string.btn_send_text);
        this.activity.shareLayout.setVisibility(8);
    }
}
