// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): answers as if the Weibo app is not installed.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class p {
    private p() {}

    /** Creates the share API for an app key. */
    public static g a(Context context, String appKey) {
        // The context and appKey are ignored. The Weibo SDK's handle looks up the installed Weibo
        // app.
        return new NotInstalled();
    }

    /** No Weibo app: nothing registers, nothing is sent, no response ever arrives. */
    private static final class NotInstalled implements g {
        @Override
        public boolean c() {
            return false;
        }

        @Override
        public boolean a() {
            return false;
        }

        @Override
        public int b() {
            return -1;
        }

        @Override
        public boolean a(Activity activity, h request) {
            return false;
        }

        @Override
        public boolean a(Activity activity, j request) {
            return false;
        }

        @Override
        public boolean a(Activity activity, j request, com.sina.weibo.sdk.a.a_2 authInfo, String token,
                com.sina.weibo.sdk.a.c listener) {
            return false;
        }

        @Override
        public boolean a(Intent intent, f receiver) {
            return false;
        }
    }
}
