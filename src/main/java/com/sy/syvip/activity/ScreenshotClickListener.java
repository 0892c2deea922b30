/*
 * Opens the screenshot viewer at the tapped image, passing the full screenshot list as JSON text,
 * the tapped index under the key "Indexes", and the image host from gameCategory.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final MainDetailBindRunnable parent;
    final int index;


    ScreenshotClickListener(MainDetailBindRunnable bindRunnable, int itemIndex) {
        parent = bindRunnable;
        index = itemIndex;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(parent.activity, ScreenshotActivity.class);
        String jsStr = parent.activity.tagArray.toString();
        intent.putExtra("data", jsStr);
        intent.putExtra("Indexes", index);
        intent.putExtra("url", parent.activity.gameCategory);
        parent.activity.startActivity(intent);
    }
}
