/*
 * Supplies images for Html.fromHtml by returning a placeholder drawable at once for each image
 * source. An ImageLoadTask then downloads the real image in the background and swaps it into that
 * placeholder. The task reads the context, target TextView and maximum width back through its host
 * reference.
 */
package com.sy.syvip.html;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.sy.syvip.tool.AppUtils;

public class HtmlImageGetter implements Html.ImageGetter {
	Context context;
	TextView textView;

	/**
	 * Target display width for downloaded images: screen width minus 20dp, set once in the
	 * constructor.
	 */
	int maxWidth;

	public HtmlImageGetter(Context context, TextView textView) {
		super();
		this.context = context;
		this.textView = textView;
		// The cast means the context passed in must be an Activity.
		maxWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-AppUtils.dp2px(context, 20.0F);
	}

	// 计算图片宽高
	public Rect computeBounds(Context context,int width,int height) {
		// Returns a rectangle at the origin with exactly the given width and height; the context
		// argument is not consulted.
		int w=width;
		int h=height;
		return new Rect(0, 0, w, h);

	}

	@Override
	public Drawable getDrawable(String source) {
		PlaceholderDrawable placeholder = new PlaceholderDrawable(context);// 先放个背景图
		// Keeps the text after the last slash; a source with no slash gives lastIndexOf -1, so the
		// whole string is kept.
		String name = source.substring(source.lastIndexOf('/') + 1);
		Log.e(name, "name = " + name);
		if(name.contains("(")){
		}
		// The placeholder is returned straight away, and the task fills it in later on the UI
		// thread.
		new ImageLoadTask(this,placeholder).execute(new String[]{source});
		return placeholder;
	}


}
