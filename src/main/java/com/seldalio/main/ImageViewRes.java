/*
 * Shows a bitmap mirrored left to right. Every bitmap passed to setImageBitmap goes through
 * flipBitmap first, including the background drawable that each constructor decodes and sets at
 * once.
 */
package com.seldalio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ***********************************************************************************
 * -
 * - Custom ImageView widget that handles image flipping.
 * -
 * - When a bitmap is set, it's flipped (1.0, -1.0) and rotated 180 degrees.
 * - Also loads the top background resource from the resource framework.
 * -
 * ***********************************************************************************
 */
public class ImageViewRes extends ImageView {

    public ImageViewRes(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBackground(context);
    }

    public ImageViewRes(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBackground(context);
    }

    private Bitmap flipBitmap(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        // Scaling y by -1 and then rotating 180 degrees maps (x, y) to (-x, y), so the net effect
        // is a horizontal mirror; createBitmap keeps the original width and height.
        matrix.postScale(1, -1);
        matrix.postRotate(180);
        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
    }

    public void loadBackground(Context ctx) {
        ResourceIds res = new ResourceIds(ctx);
        setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                res.getDrawableId("xcs_background_top")));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // bm must not be null, because flipBitmap reads its width and height.
        super.setImageBitmap(flipBitmap(bm));
    }
}
