/*
 * Shows a gallery of images described by a JSON array passed in the launching intent, opening on a
 * caller-chosen position; clicks go to ScreenshotItemClickListener and MobclickAgent is notified
 * on pause and resume.
 */
package com.sy.syvip.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.sy.syvip.R;
import com.sy.syvip.adapter.GalleryImageAdapter;
import com.sy.syvip.tool.DebugLog;
import com.sy.syvip.view.CustomGallery;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;

public class ScreenshotActivity extends BaseActivity {
    private CustomGallery gallery;
    private GalleryImageAdapter galleryAdapter;
    private Context context;
    private JSONArray dataArray;
    private int selectedIndex;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 移除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        context = this;
        // The layout is set only after the no-title feature is requested above, because Android
        // requires window features to be requested before content is set.
        setContentView(R.layout.layout_douban_image_activity);
        
        gallery = (CustomGallery) findViewById(R.id.image_gallery);
        
        try
		{
        	 // The "data" extra must hold a JSON array string; its items, together with the "url"
        	 // extra, feed GalleryImageAdapter.
        	 dataArray = new JSONArray(getIntent().getExtras().getString("data"));
        	 selectedIndex = getIntent().getExtras().getInt("Indexes");
        	 url = getIntent().getExtras().getString("url");	
		}catch (JSONException e) {
			e.printStackTrace();
		}
        DebugLog.log("json=="+dataArray);
        galleryAdapter = new GalleryImageAdapter(context, dataArray,url);
        gallery.setAdapter(galleryAdapter);
        // The selection is applied after the adapter is attached, so the "Indexes" value refers to
        // an item the gallery already holds.
        gallery.setSelection(selectedIndex);
       
        gallery.setOnItemClickListener(new ScreenshotItemClickListener(this));
        
    }
    @Override
    protected void onPause()
    {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume()
    {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
}
