/*
 * Builds a PullToRefreshLayout by hand, with a header holding the ids the layout looks up and a
 * content view that always allows pulling. It then checks one full cycle. A drag past the header
 * fires the listener once and the layout parks in REFRESHING. refreshFinish rebounds it to INIT
 * with the pull prompt, and a second pull fires the listener again.
 */
package com.sy.syvip.lvrefresh;

import static com.sy.syvip.activity.Community.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.syvip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
    /**
     * Counts listener calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    int refreshes;

    static class Content extends View implements PullChecker {
        Content(Activity a) { super(a); }
        /**
         * Pulling is always allowed, so only the drag distance decides the outcome.
         */
        public boolean canPull() { return true; }
    }

    private static void pull(PullToRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 50, moves every 50 px from 100 to 400, up at 400: a 350 px drag, far past the
        // 60 px header.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 400; y += 50)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void releasePastTheHeaderRefreshesUntilFinishedThenPullsAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        LinearLayout header = new LinearLayout(activity);
        // The 60 px spacer gives the header a measurable height.
        header.addView(new View(activity), new LinearLayout.LayoutParams(100, 60));
        for (int id : new int[] {R.id.pull_icon, R.id.refreshing_icon}) {
            ImageView icon = new ImageView(activity);
            icon.setId(id);
            header.addView(icon);
        }
        TextView tip = new TextView(activity);
        tip.setId(R.id.state_tv);
        header.addView(tip);
        layout.addView(header);
        layout.addView(new Content(activity));
        activity.setContentView(layout);
        layout.setOnRefreshListener(l -> refreshes++);
        shadowOf(Looper.getMainLooper()).idle();

        pull(layout);
        assertEquals(1, refreshes);
        // the rebound runs on a timer that posts to the main thread
        await(() -> layout.pullOffset <= layout.headerHeight);     // parks at the header
        Thread.sleep(100);
        // Another 100 ms plus an idle leaves the offset above zero, so the header stays parked
        // rather than closing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, layout.pullOffset > 0);
        assertEquals(PullToRefreshLayout.REFRESHING, layout.state);

        layout.refreshFinish();
        await(() -> layout.pullOffset == 0);
        assertEquals(PullToRefreshLayout.INIT, layout.state);
        assertEquals(activity.getString(R.string.pull_to_refresh), tip.getText().toString());

        pull(layout);
        assertEquals(2, refreshes);
    }
}
