/*
 * Runnable that moves the gallery one item to the right each time it runs, then reposts itself on
 * the view's handler after scrollInterval, which makes a repeating auto-scroll loop.
 */
package com.sy.syvip.view;

import android.view.KeyEvent;

/**
 * 自动滚动轮换显示任务
 * 
 */
class AutoScrollTask implements Runnable {

	final AutomView automView;

	AutoScrollTask(AutomView automView) {
		this.automView = automView;
	}

	@Override
	public void run() {
		if (automView.gallery != null && automView.itemCount >= 0) {// 手动控制画廊组件项目的滚动
			// A small synthetic scroll followed by a right-key press makes the Gallery step to the
			// next item.
			automView.gallery.onScroll(null, null, 3, 0);
			automView.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		// The task reposts itself even when the gallery is null, so the loop keeps running as long
		// as nothing removes the callback.
		automView.handler.postDelayed(automView.scrollTask, automView.scrollInterval);// 延时重复调用本方法
	}

}
