// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): common type of share contents.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
