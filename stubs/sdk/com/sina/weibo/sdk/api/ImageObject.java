// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    /** Sets the image. */
    public void b(Bitmap bitmap) {
        // Keeps the Bitmap itself. The Weibo SDK compresses it into image bytes instead.
        this.image = bitmap;
    }
}
