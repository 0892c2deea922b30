/*
 * Opens MainDetailActivity for the tapped favorite and logs analytics event "1".
 */
package com.sy.syvip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * 功能：打开收藏的游戏详情 (state 11, so the detail page refreshes this list).
 */
class MyCollectItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectActivity activity;

	MyCollectItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MainDetailActivity.class);
		intent.putExtra("state", 11);
		try {
			// If the entry cannot be read, the page still opens without a "game" extra.
			intent.putExtra("game", activity.collectArray.getJSONObject(position).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivity(intent);
		MobclickAgent.onEvent(activity, "1");
	}
}
