package com.sy.syvip.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Shows a fixed list of prebuilt views, each view being its own page key. instantiateItem adds a
 * view and destroyItem removes it, so the same instances are reused. Page count equals the list
 * size, and no state is saved.
 */
public class QuanziPager extends PagerAdapter {

	public List<View> pages;

	public QuanziPager(List<View> list) {
		pages = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
