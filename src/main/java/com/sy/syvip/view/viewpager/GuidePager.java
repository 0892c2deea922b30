/*
 * Builds the guide screen in code: a JazzyViewPager is the frame's only child and fills it.
 * YindaoAdapter receives the pager itself along with the completion callback.
 */
package com.sy.syvip.view.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

import com.sy.syvip.adapter.YindaoAdapter;
import com.sy.syvip.callback.VoidCallback;

/**
 * The first-run guide: the two YindaoAdapter pages in a JazzyViewPager. The skip image on the
 * second page calls callback.onDone().
 */
public class GuidePager extends FrameLayout {

	public GuidePager(Context context, VoidCallback callback) {
		super(context);
		JazzyViewPager pager = new JazzyViewPager(context);
		pager.setAdapter(new YindaoAdapter(context, pager, callback));
		// MATCH_PARENT in both directions makes the pager cover the whole frame.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
