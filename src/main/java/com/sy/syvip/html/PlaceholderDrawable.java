/*
 * A drawable handed to the TextView in place of a remote image. It draws an inner drawable that
 * starts as the img_bg resource, and ImageLoadTask later replaces it with the downloaded image.
 */
package com.sy.syvip.html;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sy.syvip.R;

public class PlaceholderDrawable extends BitmapDrawable {
	protected Drawable drawable;

	public PlaceholderDrawable(Context resources) {
		super();
		drawable = resources.getResources().getDrawable(R.drawable.img_bg);	
	}

	@Override
	public void draw(Canvas canvas) {
		// Only the inner drawable is painted, using its own bounds rather than this drawable's.
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
