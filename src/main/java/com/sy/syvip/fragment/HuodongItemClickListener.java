package com.sy.syvip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.HuodongDetailActivity;
import com.sy.syvip.activity.VipWebActivity;
import com.sy.syvip.tool.DebugLog;

/**
 * Opens a FragmentHuodong list item according to its "gototype" value.
 */
class HuodongItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHuodong owner;

	HuodongItemClickListener(FragmentHuodong huodong) {
		owner = huodong;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Row positions map to huodongList index position - 1, so row 0 gives index -1, which
			// throws and is caught below.
			DebugLog.log("huodongList=" + owner.huodongList.getJSONObject(position - 1));
			// A gototype of 1 opens "eventurl" in VipWebActivity; 2 passes "postid" as "topid" to
			// HuodongDetailActivity; any other value does nothing.
			if (owner.huodongList.getJSONObject(position - 1)
					.getInt("gototype") == 1) {
				Intent intent = new Intent(owner.getActivity(),
						VipWebActivity.class);
				intent.putExtra("state", 2);
				intent.putExtra("responseURL", owner.huodongList
						.getJSONObject(position - 1).getString("eventurl"));
				owner.startActivity(intent);
			} else if (owner.huodongList.getJSONObject(position - 1).getInt(
					"gototype") == 2) {
				Intent intent = new Intent(owner.getActivity(),
						HuodongDetailActivity.class);
				intent.putExtra("topid", owner.huodongList
						.getJSONObject(position - 1).getString("postid"));
				owner.getActivity().startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
