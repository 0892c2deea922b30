package com.sy.syvip.post;

import android.view.View;

/**
 * To deal with the events when click the <u>closeButton</u>
 * or <u>sendButton</u>.<br>
 * 1.<u>closeButton</u>: invoke the method
 * {@link PostViewActivity#submit()}<br>
 * 2.<u>sendButton</u>: invoke the
 * method {@link PostViewActivity#finish()}
 * 
 */
class ActionClickListener implements View.OnClickListener {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    ActionClickListener(PostViewActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     * If view is <u>closeButton</u>, invoke the
     * method {@link PostViewActivity#submit()}.<br>
     * If view is <u>sendButton</u>, finish this activity.
     */
    @Override
    public void onClick(View view) {
        // closeButton starts the submit and sendButton finishes the activity. Any other view is
        // ignored.
        if (this.activity.closeButton == view) {
            this.activity.submit();
        } else if (this.activity.sendButton == view) {
            this.activity.finish();
        }
    }
}
