/*
 * Click handler for gallery items. It finds the JSON entry for the clicked item, opens
 * VipWebActivity with that entry's header_url, and records a Umeng analytics event.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.syvip.activity.VipWebActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 画廊项目点击事件监听
 *
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	
	final AutomView automView;
	
	GalleryItemClickListener(AutomView automView){
		this.automView = automView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// With no data there is nothing to open, so the click is ignored.
			if (automView.data == null || automView.data.length() == 0) return;
			// The position wraps by itemCount, so any gallery position maps back onto the data;
			// with 4 items, position 9 reads entry 1.
			JSONObject object = automView.data.getJSONObject(position % automView.itemCount);
			
			Intent intent = new Intent(automView.context, VipWebActivity.class);
			intent.putExtra("state", 2);
			intent.putExtra("responseURL", object.getString("header_url"));
			automView.context.startActivity(intent);
			MobclickAgent.onEvent(automView.context, "9");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
