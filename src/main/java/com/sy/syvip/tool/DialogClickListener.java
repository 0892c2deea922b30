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
	final PayDialog	dialog;
	
	DialogClickListener(PayDialog dialog) {
		this.dialog		= dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.cancelView) {
			dialog.cancel();
		} else if (v == dialog.confirmView) {
			dialog.cancel();
			
			if (Float.valueOf(dialog.dataStore.getBalance()) < dialog.prices[dialog.selectedIndex]) {
				((Activity) dialog.context).runOnUiThread(new CancelDialogTask(this));
			} else {
				dialog.pay();
			}
		} else if (v == dialog.optionViews[0]) {
			dialog.selectedIndex = 0;
			dialog.refreshOptions();
		} else if (v == dialog.optionViews[1]) {
			dialog.selectedIndex = 1;
			dialog.refreshOptions();
		} else if (v == dialog.optionViews[2]) {
			dialog.selectedIndex = 2;
			dialog.refreshOptions();
		} else if (v == dialog.optionViews[3]) {
			dialog.selectedIndex = 3;
			dialog.refreshOptions();
		} else if (v == dialog.rechargeView) {
			dialog.closeDialog();
			Intent intent = new Intent(dialog.context, BuyActivity.class);
			intent.putExtra("state", 3);
			dialog.context.startActivity(intent);
			MobclickAgent.onEvent(dialog.context, "19");
		} else if (v == dialog.closeView) {
			dialog.closeDialog();
		}
	}
}
