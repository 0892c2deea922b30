/*
 * Turns a Picasso source bitmap into a circular one. It crops the centred square, then paints that
 * square through a clamped bitmap shader as an anti-aliased circle on a new transparent ARGB_8888
 * bitmap. Both intermediates are recycled, so only the returned bitmap stays in use.
 */
package com.sy.syvip.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops the image to a circle over its centre square (avatars and icons).
 */
public class CircleTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// For a 300x200 source, size is 200, x is 50 and y is 0, so the square is the middle
		// 200x200.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap may hand back the source itself when the crop covers all of it, and
		// recycling it then would also destroy the square.
		if (square != source) {
			source.recycle();
		}

		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// The circle is centred at (r, r) with radius r, so it touches all four edges of the
		// size-by-size bitmap.
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		square.recycle();
		return circle;
	}

	@Override
	public String key() {
		// Picasso adds this key to its cache key, so results of this transform are cached apart
		// from the untransformed image.
		return "circle()";
	}
}
