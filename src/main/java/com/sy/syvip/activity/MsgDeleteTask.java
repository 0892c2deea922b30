/*
 * Deletes the ticked messages from netService on a worker thread. It then updates the list, the
 * selection, the dialog and edit mode on the UI thread.
 */
package com.sy.syvip.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Removes the ticked messages from the message cache, then from the list on the UI thread.
 */
class MsgDeleteTask implements Runnable {
	final MsgActivity activity;

	MsgDeleteTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<JSONObject> removed = new ArrayList<JSONObject>();
		try {
			for (int i = 0; i < activity.messages.size(); i++) {
				// selectedMap is keyed by position as a string, so a ticked row 2 has the key "2".
				if (activity.selectedMap.has(i + "")) {
					// Rows are collected and removed later with removeAll, so the loop's indices
					// stay valid while it runs.
					removed.add(activity.messages.get(i));
					activity.netService.removeById(activity.messages.get(i).getInt("id"));
				}
			}
		} catch (Exception e) {
			// An error stops the loop, but the messages collected so far are still removed from
			// the list below.
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.messages.removeAll(removed);
				// A new empty map clears every tick.
				activity.selectedMap = new JSONObject();
				if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
					activity.deleteDialog.cancel();
				}
				activity.exitEditMode();
				activity.refreshList();
			}
		});
	}
}
