// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): request to share a single-content message.
package com.sina.weibo.sdk.api.share;

public class h {
    /** Transaction id. */
    public String a;
    public com.sina.weibo.sdk.api.h c;
}
