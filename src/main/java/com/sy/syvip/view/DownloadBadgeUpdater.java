/*
 * Runnable run on the UI thread that shows the dot image on the menu's download badge when
 * showBadge is true, and clears the badge otherwise.
 */
package com.sy.syvip.view;

import android.graphics.BitmapFactory;

import com.sy.syvip.R;

/**
 * 资源下载项目角标更新任务
 *
 */
class DownloadBadgeUpdater implements Runnable {
	
	final MenuPopup menu;
	final boolean showBadge;
	
	DownloadBadgeUpdater(MenuPopup menu, boolean showBadge){
		this.menu = menu;
		this.showBadge = showBadge;
	}

	@Override
	public void run() {
		// downloadBadge is assigned only in buildPopup, so an update that arrives before the popup
		// is built does nothing.
		if (menu.downloadBadge == null) return;
		if (showBadge) {
			menu.downloadBadge.setImageBitmap(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.dot));
		} else {
			menu.downloadBadge.setImageBitmap(null);
		}
	}
	
}
