/*
 * A Picasso transformation that scales a bitmap uniformly so its width matches a target. The
 * target is the constructor width minus 20dp, made smaller for narrow sources. When a new bitmap
 * is produced, the source bitmap is recycled.
 */
package com.sy.syvip.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;

public class SquareTransformation implements Transformation {
	private int width;
	private Context context;

	public SquareTransformation(int width, Context context) {
		super();
		this.width = width;
		this.context = context;
	}

	@Override
	public String key() {
		return "square()";
	}

	@Override
	public Bitmap transform(Bitmap source) {
		DebugLog.log("width=="+source.getWidth()+"height="+source.getHeight());
		int width=source.getWidth();
		int height=source.getHeight();
		// Example at 3x density with a width of 1080: rw = 1080 - 60 = 1020. A source 80 wide gets
		// 510, one 200 wide gets 680, and one 400 wide gets 1020, a scale of 2.55.
		float rw=this.width-AppUtils.dp2px(context,20.0F);

		if(width<100){
			rw=rw/2;
		}else if(source.getWidth()<300){
			rw=rw/3*2;
		}
		float scalex=rw/width;
		float scaley=scalex;
		DebugLog.log("scalex="+scalex);
		Matrix m = new Matrix();
		m.postScale(scalex, scaley);
		// The matrix scales both axes by the same factor, so the aspect ratio is kept; filter true
		// smooths the scaled pixels.
		Bitmap square = Bitmap.createBitmap(source, 0, 0, width, height, m, true);
		// Picasso expects the source to be recycled when a different bitmap is returned.
		// createBitmap can hand back the source itself, which must not be recycled.
		if (square != source) {
			source.recycle();
		}
		return square;
	}
}
