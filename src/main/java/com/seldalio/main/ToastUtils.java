/*
 * Static helpers for toasts and a network check. Both toast methods cast the context to Activity
 * to post onto its UI thread, so callers must pass an Activity.
 */
package com.seldalio.main;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ToastUtils {
	
	private static int  toastStatus=-1;
	public static long lastToastTime;
	public static void showToast(Context ctx, String text) {
		
		DebugLog.log("showTip");
		
		// Short toasts are dropped, not queued, within 2000 ms of the last one shown. For example,
		// a call 1500 ms after a short toast only logs.
		if((System.currentTimeMillis() - lastToastTime) < 2000){
			DebugLog.log("==============");
		}else{
			((Activity)ctx).runOnUiThread(new ShortToastRunnable(ctx, text));
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself available. Reaching any
	 * server is not checked.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable())
			return true;
		
		return false;
	}
	

	public static void showLongToast(Context ctx, String text) {
		((Activity)ctx).runOnUiThread(new LongToastRunnable(ctx, text));
	}
}
