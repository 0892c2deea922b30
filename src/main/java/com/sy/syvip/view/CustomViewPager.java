/*
 * A plain ViewPager subclass with only the attribute-set constructor, so it can be inflated from
 * XML but not created in code.
 */
package com.sy.syvip.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the circle, me and circle-detail pages, inflated from their layouts.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
