/*
 * Checks CircleTransform on a 60×40 red bitmap. The result is the centre 40×40 square, opaque red
 * inside the circle and transparent in the corners. The source is recycled, so callers must not
 * use it afterwards.
 */
package com.sy.syvip.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformTest {
    @Test
    public void cropsTheCentreSquareToACircle() {
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap round = new CircleTransform().transform(source);
        assertEquals(40, round.getWidth());
        assertEquals(40, round.getHeight());
        assertEquals(Color.RED, round.getPixel(20, 20));
        // (20,1) lies 19 pixels from the centre (20,20), inside the radius of 20, so it stays red.
        assertEquals(Color.RED, round.getPixel(20, 1));
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));   // corners are cut away
        assertEquals(0, Color.alpha(round.getPixel(38, 38)));
        assertTrue(source.isRecycled());
    }
}
