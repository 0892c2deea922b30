package com.sy.syvip.tool;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;

import org.json.JSONObject;

/**
 * VIP请求任务
 * 
 */
class BuyRequestTask implements Runnable {
	final PayDialog	dialog;
	
	BuyRequestTask(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String	str	= null;
		try {
			str = dialog.apiClient.rewardPostUser(dialog.userId, dialog.prices[dialog.selectedIndex], dialog.sign);
			if (str != null) {
				JSONObject	obj	= new JSONObject(str);
				
				if ("0000".equals(obj.getString("code"))) {
					if (dialog.callback != null) {
						dialog.callback.onPurchased(dialog.prices[dialog.selectedIndex]);
					}
					
					if (FragmentOwn.instance != null) {
						FragmentOwn.instance.loadVipData();
					}
					
					AppUtils.showToast(dialog.context, R.string.purchase_success);
				} else {
					AppUtils.showToast(dialog.context, obj.getString("msg"));
				}
			} else {
				AppUtils.showToast(dialog.context, R.string.operation_failed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dialog.dismissProgress();
	}
}
