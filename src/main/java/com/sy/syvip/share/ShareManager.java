/*
 * Builds an ApiClient and an AppDataStore from one Context, and on each submit call hands itself
 * to a new background thread where ShareRunnable reports the share.
 */
package com.sy.syvip.share;

import android.content.Context;

import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.ApiClient;

public class ShareManager {
	AppDataStore tracker;
	ApiClient api;

	public ShareManager(Context context) {
		api = new ApiClient(context);
		tracker = new AppDataStore(context);
	}
	
	public void submit() {
		new Thread(new ShareRunnable(this)).start();
	}
	
}
