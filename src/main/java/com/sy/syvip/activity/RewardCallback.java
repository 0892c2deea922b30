/*
 * Adds the reported reward to itemHeight, the total read from "rewardvalue", and shows it in the
 * header. For example, 50 plus 10 gives 60.
 */
package com.sy.syvip.activity;

import com.sy.syvip.callback.IntCallback;

class RewardCallback implements IntCallback {
	
	final HuodongDetailActivity activity;

	RewardCallback(HuodongDetailActivity a) {
		activity = a;
	}

	@Override
	public void onResult(int json) {
		activity.itemHeight += json;
		activity.headerView.setRewardAmount(activity.itemHeight);
	}
}
