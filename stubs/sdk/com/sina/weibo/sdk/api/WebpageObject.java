// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): a web page to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject {
    /** Page url. */
    public String a;
    /** Unique id of the object. */
    public String c;
    /** Title. */
    public String d;
    /** Description. */
    public String e;
    public Bitmap thumb;

    /** Sets the thumbnail. */
    public void a(Bitmap bitmap) {
        // Keeps the Bitmap. The Weibo SDK compresses it into thumbnail bytes.
        this.thumb = bitmap;
    }
}
