/*
 * Forwards ViewPager events to a ViewPagerTab, scrolling it in step with the pages and passing
 * each page selection to its listener when one is set.
 */
package com.sy.syvip.scroll;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener{
	final ViewPagerTab tab;
	PageChangeListener(ViewPagerTab tab){
		this.tab = tab;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		  // For example, with a width of 900, 3 tabs, position 1 and offset 0.5, this gives
		  // -(300+150) = -450, so the first child shows 450px to the right.
		  int ur = -(position * tab.pageWidth/tab.tabCount+Math.round(tab.pageWidth*positionOffset/tab.tabCount));
		  tab.scrollTo(ur, 0);
	}

	@Override
	public void onPageSelected(int position) {
		if(tab.listener!=null){
			tab.listener.onTabSelected(position);
		}
	}
	
}
