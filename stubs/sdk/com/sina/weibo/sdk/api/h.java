// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): a single-content Weibo message.
package com.sina.weibo.sdk.api;

public class h {
    /** The content. */
    public BaseMediaObject a;
}
