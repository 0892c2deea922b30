/*
 * Keeps a map from position to page object that callers fill through setObjectForPosition.
 * findViewFromObject later looks up that object and asks the adapter's isViewFromObject which
 * current child belongs to it.
 */
package com.sy.syvip.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that remembers the page object of each position, so its adapter can find the page
 * view again when the page is destroyed.
 */
public class JazzyViewPager extends ViewPager {
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object object, int position) {
		// A later put for the same position replaces the earlier object; nothing in this class
		// removes entries.
		objects.put(position, object);
	}

	public View findViewFromObject(int position) {
		Object object = objects.get(position);
		if (object == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Calls need an adapter already set, because getAdapter() is used here without a
			// check.
			if (getAdapter().isViewFromObject(child, object)) {
				return child;
			}
		}
		// Also null when the object's page is no longer among the pager's children.
		return null;
	}
}
