/*
 * Gallery that turns each fling into a single one-item step, and takes over touch sequences that
 * move mainly sideways before its children get them.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 
 * 自定义gallery
 * 
 */
public class VipCustomGallery extends Gallery {

	public VipCustomGallery(Context context) {
		super(context);
	}

	public VipCustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VipCustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True when the finger ended to the right of where the fling began.
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		if (isFlingRight(e1, e2)) {
			// A right fling maps to the left key, moving the selection back one item; a left fling
			// moves it forward one item.
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// super.onFling is never called, so a fling moves exactly one item with no momentum
		// scroll.
		super.onKeyDown(keyCode, null);
		return false;
	}

	private float downX, downY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The down event is also passed to the Gallery's own touch handling, so it has a
			// starting point if a later move is intercepted.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			float disX = Math.abs(x - downX);
			float disY = Math.abs(y - downY);
			// 横向滑动明显时拦截事件，不再传递给子view
			if (disY * 2 < disX) {
				// Intercepts when horizontal distance is more than twice the vertical distance:
				// 30px across and 10px down is intercepted, while 30 across and 20 down stays with
				// the child.
				return true;
			} else {
				return false;
			}
		}
		// Up, cancel and other actions are never intercepted.
		return false;
	}

}
