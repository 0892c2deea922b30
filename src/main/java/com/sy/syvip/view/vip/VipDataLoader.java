/*
 * Fetches VIP data on a worker thread and stores three parts of it on the owner: the level list,
 * the "vip_level" object and the "hasget" array. It then gives each level a boolean "islq" and
 * calls notifyDataLoaded whether or not the response parsed, so the overlay gets dismissed.
 */
package com.sy.syvip.view.vip;

import com.sy.syvip.tool.ApiClient;

import org.json.JSONObject;

class VipDataLoader implements Runnable {

	final VipView owner;

	VipDataLoader(VipView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApiClient api = new ApiClient(owner.context);
		JSONObject jsonObject = null;
		String result = api.getVipInfo();
		if (result != null) {
			try {
				jsonObject = new JSONObject(result);
				// The owner's fields are replaced only when "code" is "0000"; otherwise they keep
				// their earlier values.
				if ("0000".equals(jsonObject.getString("code"))) {
					owner.dataArray = jsonObject.getJSONArray("data");
					owner.vipLevels = jsonObject.getJSONObject("vip_level");
					owner.hasGetArray = jsonObject.getJSONArray("hasget");

					// flag each level with "islq" when it appears in "hasget"
					if (owner.dataArray != null && owner.dataArray.length() > 0) {
						int count = owner.dataArray.length();
						for (int i = 0; i < count; i++) {
							if (owner.hasGetArray != null
									&& owner.hasGetArray.length() > 0) {
								int level = owner.dataArray.getJSONObject(i)
										.getInt("vip");
								boolean status = false;
								for (int j = 0; j < owner.hasGetArray.length(); j++) {
									// With hasget [2, 3], level 3 gets islq true and level 1
									// false. An empty hasget marks every level false, while a
									// missing one throws before any marking is done.
									if (level == owner.hasGetArray.getInt(j)) {
										status = true;
										break;
									}
								}
								owner.dataArray.getJSONObject(i).put("islq",
										status);
							} else {
								owner.dataArray.getJSONObject(i).put("islq",
										false);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		owner.notifyDataLoaded();
	}

}
