/*
 * A click span that ImageTagHandler lays over an image character in parsed HTML, keeping that
 * image's URL. A click only writes a debug log line.
 */
package com.sy.syvip.html;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sy.syvip.tool.DebugLog;

class ImageClickSpan extends ClickableSpan {
	private Context context;
	private String imageUrl;
	final ImageTagHandler host;

	public ImageClickSpan(ImageTagHandler host,Context context, String url) {
		this.host = host;
		this.context = context;
		this.imageUrl = url;
	}

	@Override
	public void onClick(View widget) {
		// imageUrl就是图片的URL
		DebugLog.log("进行图片点击之后的处理");
	}
}
