/*
 * Opens HuodongDetailActivity for the tapped post, taking its "id" from the dataList entry at the
 * clicked position.
 */
package com.sy.syvip.view.lists2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.HuodongDetailActivity;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final PostListView owner;
	
	PostItemClickListener(PostListView obj) {
		owner = obj;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedIndex,
			long id) {
		Intent intent = new Intent(owner.context, HuodongDetailActivity.class);
		try {
			String topicId = owner.dataList.getJSONObject(clickedIndex).getString("id");
			intent.putExtra("topid",  topicId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		// If the lookup throws (no entry at that index, no id, or dataList null), the activity
		// still starts, only without "topid".
		owner.context.startActivity(intent);
	}

}
