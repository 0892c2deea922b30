/*
 * Dispatches clicks on the favorites screen by comparing the clicked view with the activity's
 * fields.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能：我的收藏界面点击事件: back, the download manager, edit mode, select all and delete.
 */
class MyCollectClickListener implements View.OnClickListener {
	final MyCollectActivity activity;

	MyCollectClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.layoutBack) {
			activity.finish();
		} else if (v == activity.ivSelectAll) {
			Intent intent = new Intent(activity, DownManagerActivity.class);
			// Despite its name, ivSelectAll opens the download manager, with insertstate 1.
			intent.putExtra("insertstate", 1);
			activity.startActivity(intent);
		} else if (v == activity.layoutEdit) {
			// The batch bar's visibility is the edit-mode state, so this click toggles it.
			if (activity.layoutBatch.getVisibility() == View.VISIBLE) {
				activity.exitEditMode();
			} else {
				activity.layoutBatch.setVisibility(View.VISIBLE);
				activity.adapter.setSelectionMode(true);
			}
		} else if (v == activity.layoutSelectAll) {
			// The layoutSelectAll view is the one that selects every item.
			activity.selectAll();
		} else if (v == activity.layoutDelete) {
			activity.deleteSelected();
		}
	}
}
