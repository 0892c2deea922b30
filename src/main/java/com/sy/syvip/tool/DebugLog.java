/*
 * Writes debug messages to the Android error log under the tag "out", but only while debugEnabled
 * is true. It starts false.
 */
package com.sy.syvip.tool;

import android.util.Log;

public class DebugLog {
	private static boolean	debugEnabled	= false;
	
	/**
	 * 调试打印
	 * 
	 * @param msg
	 */
	public static void log(String msg) {
		if (debugEnabled) {
			Log.e("out", msg);
		}
	}
}
