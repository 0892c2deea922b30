package com.sy.syvip.fragment;

import org.json.JSONObject;

/**
 * Runs on a worker thread and makes two page-1 requests. Topics fill headerData and
 * headerImageUrl; the banner list sets the static imageUrl and stores its raw "data" string
 * through setBannerHt.
 */
class QuanziLoadRunnable implements Runnable {
	final FragmentQuanzi owner;

	QuanziLoadRunnable(FragmentQuanzi quanzi) {
		owner = quanzi;
	}

	@Override
	public void run() {
		try {
			String responseDataText = owner.apiClient.getTopics(1);
			if (responseDataText != null) {
				JSONObject json = new JSONObject(responseDataText);
				if ("0000".equals(json.getString("code"))) {
					owner.headerData = json.getJSONArray("data");
					owner.headerImageUrl = json.getJSONObject("url").getString(
							"img");
				}
			}

			String responseBannerText = owner.apiClient.getBbsBannerList(1);
			if (responseBannerText != null) {
				// Banner errors are caught on their own, so topic data that has already been set
				// is kept.
				try {
					JSONObject json1 = new JSONObject(responseBannerText);
					if ("0000".equals(json1.getString("code"))) {
						FragmentQuanzi.imageUrl = json1.getJSONObject("url")
								.getString("img");

						String data = json1.getString("data");

						owner.collectStore.setBannerHt(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always reached, even if both requests fail, so the UI is then built with whatever fields
		// were set, possibly nulls.
		owner.onDataLoaded();
	}
}
