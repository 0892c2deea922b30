// Stand-in for the WeChat open SDK (libammsdk, not served by any registry): a share message.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    /** Content carried by a message (a web page, ...). */
    public interface IMediaObject {}

    public String title;
    public String description;
    public Bitmap thumbImage;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final void setThumbImage(Bitmap bitmap) {
        // Keeps the Bitmap as it is. The WeChat SDK instead compresses it into the message's
        // thumbData bytes.
        this.thumbImage = bitmap;
    }
}
