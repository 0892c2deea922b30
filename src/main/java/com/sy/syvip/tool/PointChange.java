/*
 * Page listener that marks the dot for the selected page with point and sets every other dot to
 * point1. For example, with three dots and page 1 selected, dots[1] gets point while dots[0] and
 * dots[2] get point1.
 */
package com.sy.syvip.tool;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sy.syvip.R;

/**
 * 引导页面小圆点改变
 */
public class PointChange implements ViewPager.OnPageChangeListener {
	private ImageView dots[];

	public PointChange(ImageView dots[]) {
		this.dots = dots;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[position]
					.setBackgroundResource(R.drawable.point);
			if (position != i) {
				dots[i].setBackgroundResource(R.drawable.point1);
			}
		}
	}

}
