// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): a Weibo SDK error.
package com.sina.weibo.sdk.c;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
