/*
 * Keeps VipView in step with the gallery: selecting position p sets vipLevel to p + 1 and redraws
 * the level views and arrows. It also passes p to the adapter and logs an analytics event.
 */
package com.sy.syvip.view.vip;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class VipItemSelectListener implements AdapterView.OnItemSelectedListener {

	final VipView owner;

	VipItemSelectListener(VipView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		owner.vipLevel = position + 1;
		owner.updateLevelView();
		owner.adapter.setCouponCount(position);

		MobclickAgent.onEvent(owner.context, "20");
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
