/*
 * Background task that reports a finished share to the server, choosing which call to make from
 * StartActivity.startFlag.
 */
package com.sy.syvip.share;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.VipGameActivity;

import org.json.JSONObject;

class ShareRunnable implements Runnable{
	final ShareManager manager;
	ShareRunnable(ShareManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		try {
			String result = null;
			// Flag 4 reports a game share. When the reply has code "0000" and VipGameActivity is
			// open, its gamecoupon count (0 when absent) becomes the progress. For example,
			// {"code":"0000","gamecoupon":3} calls updateProgress(3).
			if(StartActivity.startFlag==4) {
				result = manager.api.shareGames();
				if(result!=null) {
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					if("0000".equals(code) && VipGameActivity.instance!=null) {
						int progress = 0;
						if (json.has("gamecoupon")) {
							progress = json.getInt("gamecoupon");
						}
						VipGameActivity.instance.updateProgress(progress);
					}
				}
			}else{
				// Any other flag is passed to shareApp unchanged. The local shared mark and the
				// menu dismissal happen only while StartActivity.isRunning is true.
				manager.api.shareApp(StartActivity.startFlag);
				if(StartActivity.isRunning) {
					manager.tracker.markShared();
					if(StartActivity.instance!=null) {
						StartActivity.instance.dismissMenu();
					}
				}
			}
		}catch(Exception e) {
			// Any exception, such as a reply without a "code" field, is printed and the thread
			// then ends.
			e.printStackTrace();
		}
	}
}
