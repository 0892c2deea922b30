/*
 * Implemented by PullToRefreshLayout's content child to allow or block pulling.
 */
package com.sy.syvip.lvrefresh;

public interface PullChecker {
	boolean canPull();
}
