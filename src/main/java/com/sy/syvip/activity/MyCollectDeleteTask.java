/*
 * Removes each selected id from collectStore, clears the selection, reloads from the store and
 * refreshes the list.
 */
package com.sy.syvip.activity;

/**
 * 功能：后台删除选中的收藏, then reloads the list and leaves edit mode.
 */
class MyCollectDeleteTask implements Runnable {
	final MyCollectActivity activity;

	MyCollectDeleteTask(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.selectedIds != null) {
			int count = activity.selectedIds.size();
			for (int i = 0; i < count; i++) {
				// Only the values are read; the keys of selectedIds are not used.
				activity.collectStore.removeById(activity.selectedIds.valueAt(i));
			}
		}
		// Nulled even when it was already null, so every run starts with no selection.
		activity.selectedIds = null;
		activity.loadCollectsFromStore();
		activity.refreshList();
	}
}
