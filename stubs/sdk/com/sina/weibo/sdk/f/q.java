// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): utility that makes unique ids.
package com.sina.weibo.sdk.f;

import java.util.UUID;

public class q {
    private q() {}

    /** A new unique id (32 hex digits). */
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
