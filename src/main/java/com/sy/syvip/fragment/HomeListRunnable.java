package com.sy.syvip.fragment;

import android.widget.ArrayAdapter;

import com.sy.syvip.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on the UI thread with a response whose code was "0000". It adds each "name" in "data" to
 * FragmentHome's searchHistory and attaches a new suggestion adapter to searchText.
 */
class HomeListRunnable implements Runnable {
	final HomeResultCallback parent;
	final JSONObject response;

	HomeListRunnable(HomeResultCallback callback, JSONObject json) {
		parent = callback;
		response = json;
	}

	@Override
	public void run() {
		try {
			JSONArray array = response.getJSONArray("data");
			// An empty array returns early and leaves the current adapter in place.
			if (array == null || array.length() == 0) {
				return;
			}
			// Names are appended to the existing history rather than replacing it.
			for (int i = 0; i < array.length(); i++) {
				parent.owner.searchHistory.add(array.getJSONObject(i).getString(
						"name"));
			}
			parent.owner.searchAdapter = new ArrayAdapter<String>(
					parent.owner.getActivity(),
					R.layout.search_history_item, R.id.historyText,
					parent.owner.searchHistory);
			parent.owner.searchText.setAdapter(parent.owner.searchAdapter);
			parent.owner.searchAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
