/*
 * Flips the detail screen's bottom bar between its two panelState values. State 1 moves to 2, the
 * input mode, with the keyboard and share layout shown. State 2 moves back to 1, restores the like
 * count, the gray bar and the comment label, and clears contentContainer. Any other state changes
 * nothing.
 */
package com.sy.syvip.activity;

import android.view.inputmethod.InputMethodManager;

import com.sy.syvip.R;

class ToggleCommentInputTask implements Runnable {
    final ShipinDetailActivity activity;

    ToggleCommentInputTask(ShipinDetailActivity shipinDetailActivity) {
        this.activity = shipinDetailActivity;
    }

    @Override
    public void run() {
        if (this.activity.panelState == 1) {
            this.activity.panelState = 2;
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
            this.activity.shareLayout.setVisibility(0);
        } else if (this.activity.panelState == 2) {
            this.activity.panelState = 1;
            this.activity.likeLayout.setVisibility(0);
            // The label is refreshed from likeCount because the like layout was hidden while in
            // state 2.
            this.activity.likeCountText.setText(this.activity.likeCount + "");
            this.activity.commentBarLayout.setBackgroundResource(R.drawable.button_gray_normal);
            this.activity.commentInput.setText("");
            this.activity.commentInput.setVisibility(8);
            this.activity.commentCountText.setText(R.string.btn_comment_text);
            this.activity.shareLayout.setVisibility(8);
            this.activity.contentContainer.removeAllViews();
        }
    }
}
