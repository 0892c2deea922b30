package com.sy.syvip.post;

import android.view.View;

class FocusClearListener implements View.OnFocusChangeListener {
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    FocusClearListener(PostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus clears the container; losing focus leaves it as it is.
        if (hasFocus) {
            this.activity.container.removeAllViews();
        }
    }
}
