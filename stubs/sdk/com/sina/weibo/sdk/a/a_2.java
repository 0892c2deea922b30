// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): app key, redirect url and scope for authorisation.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        // The context is ignored. The Weibo SDK also takes the package name and signing key hash
        // from it.
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
