package com.sy.syvip.post;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    ClearClickListener(PostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clears the container on a click of any view this listener is set on.
        this.activity.container.removeAllViews();
    }
}
