/*
 * Runs a reward or purchase request for the amount in the dialog's selected tab. On success it
 * notifies the dialog's listener, reloads VIP data and shows a success toast. A server error shows
 * the returned msg, and a null reply shows a generic failure. The dialog's showResult runs after
 * every outcome, including exceptions.
 */
package com.sy.syvip.tool;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;

import org.json.JSONObject;

/**
 * VIP请求任务
 * 
 */
class BuyRequestTask implements Runnable {
	final CountdownTimer	dialog;
	
	BuyRequestTask(CountdownTimer dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String	str	= null;
		try {
			str = dialog.requester.rewardPostUser(dialog.title, dialog.amounts[dialog.selectedIndex], dialog.message);
			if (str != null) {
				JSONObject	obj	= new JSONObject(str);
				
				// The string "0000" is the success code here, as in the other response handlers.
				if ("0000".equals(obj.getString("code"))) {
					if (dialog.donateListener != null) {
						dialog.donateListener.onResult(dialog.amounts[dialog.selectedIndex]);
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
		
		dialog.showResult();
	}
}
