package com.sy.syvip.lvrefresh;

/**
 * Called once on release past the header, after the state becomes REFRESHING, which lasts until
 * refreshFinish.
 */
public interface OnRefreshListener {
	/**
	 * 刷新操作
	 */
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

}
