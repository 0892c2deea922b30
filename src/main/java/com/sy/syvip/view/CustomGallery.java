/*
 * A Gallery whose fling advances exactly one item by replaying a directional key press instead of
 * a velocity-based scroll.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True when the gesture ends right of where it began; onFling then sends DPAD_LEFT, showing
	 * the previous item, and ignores both velocities.
	 */
	private boolean isFlingRight(final MotionEvent e1, final MotionEvent e2) {
		if(e2.getX()>e1.getX()){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// move by a single item per fling
		onKeyDown(isFlingRight(e1, e2)?KeyEvent.KEYCODE_DPAD_LEFT:KeyEvent.KEYCODE_DPAD_RIGHT, null);

		return false;
	}
}
