package com.sy.syvip.post;

/**
 * Cancels the progress dialog if it is showing.
 */
class DismissProgressRunnable implements Runnable {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    DismissProgressRunnable(PostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is null until ShowProgressRunnable has run, and it is cancelled only while it
        // is showing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
    }

}
