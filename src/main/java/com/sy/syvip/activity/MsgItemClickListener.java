/*
 * Opens the detail page for a message and records it in both places the detail page relies on.
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Opens a message: remembers its position, records its id as read and shows MsgDetailActivity.
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {
	final MsgActivity activity;

	MsgItemClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject item = activity.messages.get(position);
			// MsgDetailClickListener later uses this position to remove the message from the list
			// after a delete.
			activity.pendingPosition = position;
			// The id is stored as read before the page opens, so the list shows it as read after a
			// reload.
			activity.dataStore.addMsg(item.getString("id"));
			Intent intent = new Intent(activity, MsgDetailActivity.class);
			intent.putExtra("info", item.toString());
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
