/*
 * Handles every click in the dialog by comparing the clicked view with the dialog's stored views.
 * Tabs set selectedIndex from 0 to 3 and redraw. Submit compares the stored balance with the
 * selected amount. The confirm and cancel buttons act on the pay dialog.
 */
package com.sy.syvip.tool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sy.syvip.activity.BuyActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 对话框 点击事件
 *
 */
class DialogClickListener implements View.OnClickListener {
	final CountdownTimer	dialog;
	
	DialogClickListener(CountdownTimer dialog) {
		this.dialog		= dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.closeView) {
			dialog.cancel();
		} else if (v == dialog.submitView) {
			dialog.cancel();
			
			// The balance string is parsed as a float. For example, a balance of "5.0" against a
			// selected amount of 10 opens the pay dialog instead of starting the donation.
			if (Float.valueOf(dialog.prefs.getBalance()) < dialog.amounts[dialog.selectedIndex]) {
				((Activity) dialog.context).runOnUiThread(new CancelDialogTask(this));
			} else {
				dialog.startDonate();
			}
		} else if (v == dialog.tabViews[0]) {
			dialog.selectedIndex = 0;
			dialog.refreshTabs();
		} else if (v == dialog.tabViews[1]) {
			dialog.selectedIndex = 1;
			dialog.refreshTabs();
		} else if (v == dialog.tabViews[2]) {
			dialog.selectedIndex = 2;
			dialog.refreshTabs();
		} else if (v == dialog.tabViews[3]) {
			dialog.selectedIndex = 3;
			dialog.refreshTabs();
		} else if (v == dialog.confirmView) {
			dialog.dismissPayDialog();
			Intent intent = new Intent(dialog.context, BuyActivity.class);
			// State 3 is passed to BuyActivity, and the Umeng event "19" is logged after the
			// activity starts.
			intent.putExtra("state", 3);
			dialog.context.startActivity(intent);
			MobclickAgent.onEvent(dialog.context, "19");
		} else if (v == dialog.cancelView) {
			dialog.dismissPayDialog();
		}
	}
}
