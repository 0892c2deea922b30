/*
 * Closes the search result screen when the search layout is tapped; taps on any other view are
 * ignored.
 */
package com.sy.syvip.activity;

import android.view.View;

class TieziSearchClickListener implements View.OnClickListener {

    final TieziSeachResultActivity activity;


    TieziSearchClickListener(TieziSeachResultActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        if (view == this.activity.searchLayout) {
            this.activity.finish();
        }

    }
}
