/*
 * Fetches userInfo and, from ApiClient.getUserGame(1), the fragment's vipArray, then calls
 * refreshUi. With no logged-in user it only pauses 500 ms before refreshing.
 */
package com.sy.syvip.fragment;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.callback.IntListener;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
class OwnUserInfoLoader implements Runnable {
	final FragmentOwn ownFragment;

	OwnUserInfoLoader(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		if (StartActivity.userId == null) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ownFragment.userInfo = ownFragment.dataManager
					.loadUserInfo((IntListener) null);
			// Returns without refreshing when the fragment has no activity, since ApiClient and
			// the toasts need one.
			if (ownFragment.getActivity() == null) {
				return;
			}

			ApiClient apiClient = new ApiClient(ownFragment.getActivity());
			String dataString = apiClient.getUserGame(1);

			if (dataString != null) {
				try {
					JSONObject data = new JSONObject(dataString);
					if ("0000".equals(data.getString("code"))) {
						dataString = data.getString("data");
						// Removes every "[]," so empty arrays drop out before parsing:
						// "[[],{"a":1}]" becomes "[{"a":1}]".
						if (dataString.contains("[],")) {
							dataString = dataString.replace("[],", "");
						}
						ownFragment.vipArray = new JSONArray(dataString);
					} else {
						AppUtils.showToast(ownFragment.getActivity(),
								data.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		ownFragment.refreshUi();
	}
}
