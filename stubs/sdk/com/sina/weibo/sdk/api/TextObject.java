// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): text to share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    /** The text. */
    public String g;
}
