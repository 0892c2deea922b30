// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): receiver of Weibo app responses.
package com.sina.weibo.sdk.api.share;

public interface f {
    void a(c response);
}
