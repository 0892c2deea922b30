/*
 * Opens ScreenshotActivity for a single post picture, passing the relative path in a one-element
 * JSON array, index 0 and the post's base URL.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.ScreenshotActivity;

import org.json.JSONArray;

class ScreenshotClickListener implements View.OnClickListener
{
	final PostItemView post;
	final String url;
	
	ScreenshotClickListener(PostItemView post, String url){
		this.post = post;
		this.url = url;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// The picture is sent as a one-item array such as ["a.jpg"], and the index extra of 0
			// points at that item.
			JSONArray pics = new JSONArray();		
			pics.put(url);
			Intent intent = new Intent(post.context, ScreenshotActivity.class);
			intent.putExtra("data", pics.toString());
			intent.putExtra("Indexes", 0);
			intent.putExtra("url", post.baseUrl);
			post.context.startActivity(intent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
