/*
 * Sends the current nickname, sex and filePaths through ApiClient.completeUserInfo. It reloads
 * user info when the response code is "0000" and always toasts the server's msg; a null response
 * or any exception toasts error_update_nick instead.
 */
package com.sy.syvip.fragment;

import com.sy.syvip.R;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;

import org.json.JSONObject;

class NickNameUpdater implements Runnable {
	final FragmentOwn ownFragment;

	NickNameUpdater(FragmentOwn ownFragment) {
		this.ownFragment = ownFragment;
	}

	@Override
	public void run() {
		try {
			// Sex defaults to 1 when vipInfo lacks the key or holds the text "null".
			int gen = 1;
			if (ownFragment.vipInfo.has("sex")
					&& !"null".equals(ownFragment.vipInfo.getString("sex"))) {
				gen = ownFragment.vipInfo.getInt("sex");
			}
			ApiClient api = new ApiClient(ownFragment.getActivity());
			String resul = api.completeUserInfo(
					ownFragment.vipInfo.getString("nick_name"), gen,
					ownFragment.filePaths);
			if (resul != null) {
				JSONObject data = new JSONObject(resul);
				if ("0000".equals(data.getString("code"))) {
					ownFragment.loadUserInfo();
				}
				AppUtils.showToast(ownFragment.getActivity(), data.getString("msg"));
			} else {
				AppUtils.showToast(ownFragment.getActivity(), R.string.error_update_nick);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(ownFragment.getActivity(), R.string.error_update_nick);
		}
	}
}
