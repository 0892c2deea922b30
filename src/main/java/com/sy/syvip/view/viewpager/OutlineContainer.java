/*
 * A FrameLayout with only the code constructor, so these containers are created in code rather
 * than inflated.
 */
package com.sy.syvip.view.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that wraps one page of a JazzyViewPager; its first child is the page object.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
