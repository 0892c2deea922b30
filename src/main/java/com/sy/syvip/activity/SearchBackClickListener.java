/*
 * Finishes the search result screen when the clicked view is its clearLayout; clicks on other
 * views are ignored.
 */
package com.sy.syvip.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SeachResultActivity activity;

    SearchBackClickListener(SeachResultActivity seachResultActivity) {
        this.activity = seachResultActivity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.clearLayout) {
            this.activity.finish();
        }
    }
}
