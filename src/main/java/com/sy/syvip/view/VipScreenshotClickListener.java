/*
 * Click handler that launches ScreenshotActivity for a single image, using the owning VipView's
 * context and base URL. Any failure while building the JSON or starting the activity is only
 * printed, so the click then does nothing.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.ScreenshotActivity;

import org.json.JSONArray;

/**
 * Opens the screenshot viewer for one image of a post.
 */
class VipScreenshotClickListener implements View.OnClickListener {

    /**
     * owner supplies both the context used to start the viewer and the base URL passed along with
     * the path.
     */
    final VipView owner;
    /**
     * Path of this one image, used as the only element of the array sent to the viewer.
     */
    final String url;

    VipScreenshotClickListener(VipView vipView, String u) {
        this.owner = vipView;
        this.url = u;
    }

    @Override
    public void onClick(View view) {
        try {
            // The viewer takes a JSON array of relative paths plus the base URL. The array here
            // holds only this image, so index 0 is its only valid position.
            JSONArray array = new JSONArray();
            array.put(this.url);
            Intent intent = new Intent(this.owner.context, ScreenshotActivity.class);
            intent.putExtra("data", array.toString());
            intent.putExtra("Indexes", 0);
            intent.putExtra("url", this.owner.baseUrl);
            this.owner.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
