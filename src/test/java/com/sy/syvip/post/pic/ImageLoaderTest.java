/*
 * Checks that ImageLoader loads a local PNG asynchronously and sets it into an ImageView. Native
 * graphics mode makes the bitmap's real size and pixels readable. waitFor is shared with
 * PicMainActivityTest for polling asynchronous UI work.
 */
package com.sy.syvip.post.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for up to 10 seconds and runs queued main-looper work between checks so that
        // posted callbacks can land. It does not fail on timeout and leaves that to the caller's
        // assertions. The final idle flushes anything posted after the last check.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void putsALocalFilesBitmapIntoTheImageView() throws Exception {
        File file = tmp.newFile("shot.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Loading is asynchronous, so the view stays empty until a callback on the main thread
        // sets the drawable.
        ImageLoader.getInstance(3, LoadOrder.LIFO).loadImage(file.getPath(), view);
        waitFor(() -> view.getDrawable() != null);

        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A width of 30 shows the bitmap was not scaled for the view; blue at (5,5) shows real
        // pixel data, which needs native graphics.
        assertEquals(30, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
    }
}
