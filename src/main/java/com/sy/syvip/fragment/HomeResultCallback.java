package com.sy.syvip.fragment;

import org.json.JSONObject;

import com.sy.syvip.callback.StringCallback;

/**
 * Parses a FragmentHome response: null or empty text is ignored, only code "0000" posts
 * HomeListRunnable to the UI thread, and parse errors are printed.
 */
class HomeResultCallback implements StringCallback {
	final FragmentHome owner;

	HomeResultCallback(FragmentHome home) {
		owner = home;
	}

	@Override
	public void onText(String data) {
		try {
			if (data == null || data.length() == 0) {
				return;
			}
			JSONObject json = new JSONObject(data);
			if ("0000".equals(json.getString("code"))) {
				owner.getActivity().runOnUiThread(
						new HomeListRunnable(this, json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
