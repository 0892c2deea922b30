package com.sy.syvip.post;

import android.app.ProgressDialog;

/**
 * Shows the progress dialog while posting.
 */
class ShowProgressRunnable implements Runnable {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    ShowProgressRunnable(PostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kept on the activity so DismissProgressRunnable can cancel it. The final false makes it
        // not cancelable by the user.
        this.activity.progressDialog = ProgressDialog.show(this.activity, null, "发表中......", false, false);
    }

}
