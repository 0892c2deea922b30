package com.sy.syvip.scroll;

/**
 * Called from the pager's onPageSelected with the selected page index.
 */
public interface TabSelectListener{
	
	/**
	 * 选择某个tab
	 * @param id
	 */
	void onTabSelected(int id);
	
}
