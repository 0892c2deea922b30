/*
 * Writes messages to the error log only when the enabled flag is set.
 */
package com.seldalio.main;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = false;

    public static void log(String str) {
        if (enabled) {
            Log.e("tag", str);
        }
    }
}
