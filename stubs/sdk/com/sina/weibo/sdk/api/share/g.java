// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): the share API handle.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface g {
    /** Registers the app key with the Weibo app. */
    boolean c();

    /** Whether an installed Weibo app supports the share API. */
    boolean a();

    /** API level of the installed Weibo app. */
    int b();

    boolean a(Activity activity, h request);

    boolean a(Activity activity, j request);

    /** Shares after authorising with the given token (or a login when it is empty). */
    boolean a(Activity activity, j request, com.sina.weibo.sdk.a.a_2 authInfo, String token,
            com.sina.weibo.sdk.a.c listener);

    /** Hands a response intent from the Weibo app to the receiver. */
    boolean a(Intent intent, f receiver);
}
