/*
 * Persists the Weibo token fields uid, access_token and expires_in in the SharedPreferences file
 * com_weibo_sdk_android. WeiboAuthListener saves a token there after authorization, and WeiboShare
 * loads it before the next authorized share.
 */
package com.sy.syvip.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {
	public static com.sina.weibo.sdk.a.b loadToken(Context context) {
		com.sina.weibo.sdk.a.b token = null;
        if (context != null) {
        	token = new com.sina.weibo.sdk.a.b();
        	// Missing keys read as an empty string or 0, so a token object is returned even when
        	// nothing was ever saved.
        	SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        	token.a(pref.getString("uid", ""));
        	token.b(pref.getString("access_token", ""));
        	token.a(pref.getLong("expires_in", 0));
        }
        return token;
    }
    
    /**
     * 把Token信息保存到SharedPreferences
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.a.b token) {
    	if (context != null && token != null) {
    		SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
            editor.putString("uid", token.b());
            editor.putString("access_token", token.c());
            editor.putLong("expires_in", token.d());
            // commit writes synchronously on the calling thread. A null context or token skips the
            // write entirely.
            editor.commit();
    	}
    }
}
