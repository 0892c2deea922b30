/*
 * Opens or closes the reply input on the UI thread. Mode 1 shows it with a hint naming the user
 * being replied to, focuses it and raises the keyboard. Any other mode hides it, hides the
 * keyboard and clears topicData.
 */
package com.sy.syvip.activity;

class TieziMoreReplyBoxRunnable implements Runnable {

    final TieziMoreActivity activity;
    final int mode;


    TieziMoreReplyBoxRunnable(TieziMoreActivity activity, int mode) {

        super();
        this.activity = activity;
        this.mode = mode;
    }


    @Override
    public void run() {

        try {
            if (this.mode == 1) {
                this.activity.inputLayout.setVisibility(0);
                this.activity.inputEdit.setText("");
                // topicData must be set before mode 1 runs; without nick_name the exception skips
                // the focus and keyboard steps.
                this.activity.inputEdit.setHint("回复：" + this.activity.topicData.getString("nick_name"));
                this.activity.inputEdit.setFocusable(true);
                this.activity.inputEdit.setFocusableInTouchMode(true);
                this.activity.inputEdit.requestFocus();
                this.activity.inputManager.showSoftInput(this.activity.inputEdit, 0);
            } else {
                this.activity.inputLayout.setVisibility(8);
                this.activity.inputEdit.setText("");
                this.activity.inputEdit.setFocusable(false);
                this.activity.inputManager.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);
                // topicData is cleared only on close, so the next open needs a row set again by
                // the item click.
                this.activity.topicData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
