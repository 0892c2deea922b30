/*
 * Opens the screenshot viewer for a single comment image on tap, along with the adapter's base
 * URL.
 */
package com.sy.syvip.adapter;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.ScreenshotActivity;

import org.json.JSONArray;

class ImageClickListener implements View.OnClickListener {
    final FloorCommentAdapter adapter;
    final String imageUrl;
    ImageClickListener(FloorCommentAdapter adapter2, String imageUrl2){
        adapter = adapter2;
        imageUrl = imageUrl2;
    }
    @Override
    public void onClick(View arg0) {
        try{
            JSONArray images = new JSONArray();
            // The image URL is wrapped in a one-element array, and "Indexes" 0 selects that only
            // entry.
            images.put(imageUrl);
            Intent intent = new Intent(adapter.context, ScreenshotActivity.class);
            intent.putExtra("data", images.toString());
            intent.putExtra("Indexes", 0);
            intent.putExtra("url", adapter.baseUrl);
            adapter.context.startActivity(intent);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
