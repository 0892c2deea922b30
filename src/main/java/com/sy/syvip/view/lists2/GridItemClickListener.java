/*
 * Item-click handler for CategoryGridView: it reads the clicked position's object from the owner's
 * JSON data array and starts the detail activity from the owner's context.
 */
package com.sy.syvip.view.lists2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.ShipinDetailActivity;

/**
 * Opens ShipinDetailActivity, the video detail, with the cell's "id" under the "topid" extra. If
 * that cell or key is missing, the activity still starts, just without the extra.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryGridView owner;

	GridItemClickListener(CategoryGridView obj) {
		owner = obj;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedIndex,
			long id) {
		Intent intent = new Intent(owner.context, ShipinDetailActivity.class);
		try {
			// clickedIndex indexes owner.data directly, so grid positions must follow the array
			// order. An index past the end throws, and the catch then leaves the intent without
			// the extra.
			String topicId = owner.data.getJSONObject(clickedIndex).getString("id");
			intent.putExtra("topid", topicId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		owner.context.startActivity(intent);
	}

}
