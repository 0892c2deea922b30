/*
 * Dismisses deleteDialog only when it exists and is showing, then calls exitEditMode, so edit mode
 * ends even when no dialog was shown.
 */
package com.sy.syvip.activity;

/**
 * 功能：删除完成后关闭进度框并退出管理界面
 */
class MyCollectRefreshTask implements Runnable {
	final MyCollectActivity activity;

	MyCollectRefreshTask(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}
		activity.exitEditMode();
	}
}
