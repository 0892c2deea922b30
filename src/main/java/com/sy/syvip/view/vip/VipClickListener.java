/*
 * Handles the three VipView buttons. When a StartActivity instance exists, buy needs a user id;
 * with one it opens BuyActivity with "state" 3 and logs an analytics event. Prev and next step the
 * gallery by one level using vipLevel, which is 1-based while gallery positions are 0-based.
 */
package com.sy.syvip.view.vip;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.BuyActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

class VipClickListener implements View.OnClickListener {

	final VipView owner;

	VipClickListener(VipView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.buyButton) {
			if (StartActivity.instance != null
					&& StartActivity.userId == null) {
				AppUtils.showToast(owner.context, R.string.require_auth);
				StartActivity.instance.reloadAccount();
				return;
			}
			Intent intent = new Intent(owner.context, BuyActivity.class);
			intent.putExtra("state", 3);
			owner.context.startActivity(intent);

			MobclickAgent.onEvent(owner.context, "19");
		} else if (v == owner.prevButton) {
			// vipLevel 3 selects position 1, one level down; level 1 or lower selects position 0.
			if (owner.vipLevel > 1) {
				owner.gallery.setSelection(owner.vipLevel - 2);
			} else {
				owner.gallery.setSelection(0);
			}
		} else if (v == owner.nextButton) {
			if (owner.dataArray == null || owner.dataArray.length() == 0) {
				return;
			}
			if (owner.dataArray.length() == 1) {
				owner.gallery.setSelection(0);
			} else {
				// With 4 levels, vipLevel 2 selects position 2, the next level; vipLevel 4
				// reselects position 3, the last. A null or empty list does nothing.
				if (owner.vipLevel < owner.dataArray.length()) {
					owner.gallery.setSelection(owner.vipLevel);
				} else {
					owner.gallery.setSelection(owner.vipLevel - 1);
				}
			}
		}
	}

}
