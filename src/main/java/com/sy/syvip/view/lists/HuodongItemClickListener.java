/*
 * Opens HuodongDetailActivity for a tapped row, passing that row's "id" from the owner's allData
 * as the "topid" extra.
 */
package com.sy.syvip.view.lists;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.HuodongDetailActivity;
import com.sy.syvip.tool.DebugLog;

class HuodongItemClickListener implements AdapterView.OnItemClickListener {

	final HuodongListView owner;

	HuodongItemClickListener(HuodongListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.log("onItemClick");
		Intent intent = new Intent(owner.context, HuodongDetailActivity.class);
		// List position 3 reads allData index 2. If the lookup throws, for example because allData
		// is null or the row has no "id", the error is printed and the activity still starts, only
		// without "topid".
		try {
			// the list has one header view before the data rows
			intent.putExtra("topid", owner.allData.getJSONObject(position - 1)
					.getString("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.context.startActivity(intent);
	}
}
