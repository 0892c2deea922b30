/*
 * One click handler shared by every popup menu item. It first dismisses the popup, then compares
 * the clicked view with the menu's item fields to choose which activity to start. The spread,
 * message and collect items need a logged-in user: when StartActivity is running and no userId is
 * set, the handler shows a login prompt, calls reloadAccount and starts nothing. Most branches
 * also record an analytics event.
 */
package com.sy.syvip.view;

import android.content.Intent;
import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.activity.DownManagerActivity;
import com.sy.syvip.activity.MsgAboutFeekActivity;
import com.sy.syvip.activity.MsgActivity;
import com.sy.syvip.activity.MyCollectActivity;
import com.sy.syvip.activity.SetActivity;
import com.sy.syvip.activity.SpreadActivity;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 弹出菜单点击事件监听
 * 
 * 
 */
class MenuClickListener implements View.OnClickListener {

	final MenuPopup menu;

	MenuClickListener(MenuPopup menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the popup closes even when a login check below returns early.
		menu.dismissPopup();
		// The comparison is by identity against the fields set in buildPopup; a view that matches
		// none of them only closes the popup.
		if (v == menu.downloadItem) {
			Intent intent = new Intent(menu.context,DownManagerActivity.class);
			intent.putExtra("insertstate", 3);
			menu.context.startActivity(intent);
			// Opening the download manager clears the stored flag and the badge together, so the
			// dot stays hidden the next time the menu is built.
			menu.settings.setDownTm(false);
			menu.downloadBadge.setImageBitmap(null);
			MobclickAgent.onEvent(menu.context, "6");
		} else if (v == menu.spreadItem) {
			// When StartActivity.instance is null, this check passes and the activity opens even
			// without a userId.
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(menu.context, R.string.plzfirstlogin);
				StartActivity.instance.reloadAccount();
				return;
			}
			Intent intent = new Intent(menu.context, SpreadActivity.class);
			menu.context.startActivity(intent);
			MobclickAgent.onEvent(menu.context, "14");
		} else if (v == menu.messageItem) {
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(menu.context, R.string.plzfirstlogin);
				StartActivity.instance.reloadAccount();
				return;
			}
			Intent intent = new Intent(menu.context, MsgActivity.class);
			menu.context.startActivity(intent);
			MobclickAgent.onEvent(menu.context, "22");
		} else if (v == menu.collectItem) {
			if (StartActivity.instance != null && StartActivity.userId == null) {
				AppUtils.showToast(menu.context, R.string.plzfirstlogin);
				StartActivity.instance.reloadAccount();
				return;
			}
			Intent intent = new Intent(menu.context, MyCollectActivity.class);
			menu.context.startActivity(intent);
		} else if (v == menu.settingItem) {
			Intent intent = new Intent(menu.context, SetActivity.class);
			menu.context.startActivity(intent);
			MobclickAgent.onEvent(menu.context, "29");
		} else if (v == menu.feedbackItem) {
			Intent intent = new Intent(menu.context, MsgAboutFeekActivity.class);
			intent.putExtra("state", 1);
			menu.context.startActivity(intent);
			MobclickAgent.onEvent(menu.context, "16");
		}
	}

}
