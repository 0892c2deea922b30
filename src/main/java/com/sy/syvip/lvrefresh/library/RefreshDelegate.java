package com.sy.syvip.lvrefresh.library;

/**
 * Callbacks of BGARefreshLayout (the library's BGARefreshLayoutDelegate).
 */
public interface RefreshDelegate {
	/** The user pulled the list down past the header: reload from the first page. */
	void onRefreshBegin(BGARefreshLayout refreshLayout);

	/** The list reached its end: load the next page. Returns true while that page is loading. */
	boolean onLoadMoreBegin(BGARefreshLayout refreshLayout);
}
