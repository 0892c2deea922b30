// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): a multi-content Weibo message.
package com.sina.weibo.sdk.api;

public class i {
    /** Text part. */
    public TextObject a;
    /** Image part. */
    public ImageObject b;
    /** Media (web page) part. */
    public BaseMediaObject c;
}
