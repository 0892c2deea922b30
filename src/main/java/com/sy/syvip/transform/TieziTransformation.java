/*
 * A Picasso transformation that scales a bitmap uniformly to a target width. The target is the
 * constructor width minus 75dp, halved for sources under 150 pixels wide and cut to two thirds for
 * sources up to 300 wide. The source bitmap is recycled when a new bitmap is produced.
 */
package com.sy.syvip.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.DebugLog;

public class TieziTransformation implements Transformation {
    private int width;
    private Context context;

    public TieziTransformation(int width, Context context) {
        super();
        this.width = width;
        this.context = context;
    }

    @Override
    public String key() {
        return "tiezi";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        DebugLog.log("width==" + source.getWidth() + "height=" + source.getHeight());
        int width = source.getWidth();
        int height = source.getHeight();
        // Example at 3x density with a width of 1080: rw = 1080 - 225 = 855. A source 100 wide
        // gets 427.5, one exactly 300 wide gets 570 because that bound is inclusive, and one 301
        // wide gets 855, a scale of about 2.84.
        float rw=this.width-AppUtils.dp2px(context,75.0F);

        if (width < 150) {
            rw = rw / 2;
        } else if (source.getWidth() <= 300) {
            rw = rw / 3 * 2;
        }
        // scaley equals scalex, so height follows width and the aspect ratio is kept.
        float scalex = rw / width;
        float scaley = scalex;
        DebugLog.log("scalex=" + scalex);
        Matrix m = new Matrix();
        m.postScale(scalex, scaley);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width, height, m, true);
        // A new bitmap means the source is no longer needed and is recycled, as Picasso requires;
        // if createBitmap returned the source unchanged, it is kept.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
