/*
 * Task run on the UI thread that shows the spread item's dot only when a user is logged in and
 * settings report not shared; otherwise it clears the dot.
 */
package com.sy.syvip.view;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;

/**
 * 推广项目角标更新任务
 *
 */
class SpreadBadgeUpdater implements Runnable {
	
	final MenuPopup menu;
	
	SpreadBadgeUpdater(MenuPopup menu){
		this.menu = menu;
	}

	@Override
	public void run() {
		// spreadBadge is null until buildPopup has run, and in that case nothing happens.
		if (menu.spreadBadge != null) {
			if (StartActivity.userId != null && !menu.settings.isShared()) {
				menu.spreadBadge.setImageBitmap(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.dot));
			} else {
				menu.spreadBadge.setImageBitmap(null);
			}
		}
	}

}
