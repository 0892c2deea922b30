// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): a response from the Weibo app.
package com.sina.weibo.sdk.api.share;

public class c {
    /** Error code: 0 ok, 1 cancelled, 2 failed. */
    public int b;
}
