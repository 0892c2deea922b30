/*
 * Opens QzDetailActivity for a tapped row, passing the whole row as a JSON string under
 * "gamedetail" and the imageUrl from the last load under "img".
 */
package com.sy.syvip.view.lists;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.QzDetailActivity;

class QzItemClickListener implements AdapterView.OnItemClickListener {

	final QzListView owner;

	QzItemClickListener(QzListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner.context, QzDetailActivity.class);
		try {
			// This list has no header view, so position is used directly as the dataArray index.
			intent.putExtra("gamedetail", owner.dataArray
					.getJSONObject(position).toString());
			intent.putExtra("img", owner.imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.context.startActivity(intent);
	}
}
