/*
 * Callback interface whose single method reports a scroll change as four int values.
 */
package com.sy.syvip.view;

/**
 * 滚动事件回调接口
 *
 */
public interface ScrollCallback {
	
	public void onScrollChanged(int dx, int dy, int ox, int oy);
	
}
