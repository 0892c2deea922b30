/*
 * Html tag handler for img tags. It finds the ImageSpan on the last character of the output built
 * so far and lays an ImageClickSpan over the same character, carrying that image's source.
 */
package com.sy.syvip.html;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 自定义获取html图片的标签控制器。
 *
 *
 */
public class ImageTagHandler implements Html.TagHandler {
	Context context;

	public ImageTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// The opening flag is not checked, so every img call, opening or closing, adds a span.
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			int len = output.length();
			// 最后一个ImageSpan
			ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
			String url = images[0].getSource();
			// 在span上面加一个点击事件
			output.setSpan(new ImageClickSpan(this,context, url), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
