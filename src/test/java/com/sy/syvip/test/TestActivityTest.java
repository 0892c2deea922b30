/*
 * Checks TestActivity's refresh list. After the first page of 2 items loads, a push-up drag loads
 * more until 12 are shown, and a pull-down drag reloads back to the first page. drag feeds the
 * layout a synthetic touch sequence, and await idles the main looper until the asynchronous loads
 * land.
 */
package com.sy.syvip.test;

import com.sy.syvip.activity.Community;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike ImageLoaderTest.waitFor, this fails with "timed out" once 10 seconds pass; it
        // checks the deadline before each idle and sleeps 50 ms between polls.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger drag over the refresh layout from y0 to y1. */
    static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down, one move and up, 50 ms apart, all at x 10: y0 below y1 on screen (400 to 100) is a
        // push up, and 10 to 600 is a pull down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    @Test
    public void loadsMoreOnPushUpAndRefreshesOnPullDown() throws Exception {
        // a Wi-Fi connection (tool/DeviceInfo, built by LoginHelper, reads its type name)
        Community.wifi();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        await(() -> activity.adapter != null);
        // The loading layout is hidden once the first page is in.
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(2, activity.adapter.getCount());

        drag(activity.refreshLayout, 400, 100);
        // 2 + 10: pushing up appends ten more items.
        await(() -> activity.adapter.getCount() == 12);
        drag(activity.refreshLayout, 10, 600);
        // The pull-down refresh replaces the list with the first page instead of appending to it.
        await(() -> activity.adapter.getCount() == 2);
    }
}
