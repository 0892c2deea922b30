/*
 * Closes the screenshot screen when any item of its list is clicked; the clicked position and view
 * are not used.
 */
package com.sy.syvip.activity;

import android.view.View;
import android.widget.AdapterView;

class ScreenshotItemClickListener implements AdapterView.OnItemClickListener {
    final ScreenshotActivity activity;

    ScreenshotItemClickListener(ScreenshotActivity screenshotActivity) {
        this.activity = screenshotActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.finish();
    }
}
