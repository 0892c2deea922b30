/*
 * Tests BGARefreshLayout's two gestures with synthetic touches. The layout comes from
 * activity_gift, with its list filled with 40 rows. A downward drag at the top starts one refresh,
 * and a second drag cannot start another until finishRefresh. An upward drag loads more only when
 * the list shows its last row, and never once load more is disabled. The counters record the
 * delegate calls.
 */
package com.sy.syvip.lvrefresh.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sy.syvip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BGARefreshLayoutTest {
    /**
     * Counts of delegate calls. JUnit makes a new instance per test, so both start at zero.
     */
    int refreshes, loads;

    /**
     * One drag sends down, two moves and up at x 100, 50 ms apart. The midpoint move lets the
     * layout see the motion in steps. Idling runs any posted callbacks before the counters are
     * read.
     */
    private void drag(BGARefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownRefreshesAndTheEndOfTheListLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_gift);
        BGARefreshLayout layout = (BGARefreshLayout) activity.findViewById(R.id.rl_refresh);
        ListView list = (ListView) activity.findViewById(R.id.lv_data);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 40; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        layout.setRefreshViewHolder(new RefreshAnimator(activity, true));
        // Each callback only counts its call, so the assertions see exactly how often the layout
        // fired.
        layout.setDelegate(new RefreshDelegate() {
            public void onRefreshBegin(BGARefreshLayout l) { refreshes++; }
            public boolean onLoadMoreBegin(BGARefreshLayout l) { loads++; return true; }
        });
        shadowOf(Looper.getMainLooper()).idle();

        drag(layout, 200, 800);                 // pull down at the top
        assertEquals(1, refreshes);
        drag(layout, 200, 800);                 // still refreshing: no second call
        assertEquals(1, refreshes);
        // finishRefresh ends the refresh so it no longer blocks later gestures.
        layout.finishRefresh();

        drag(layout, 800, 200);                 // drag up in the middle of the list
        assertEquals(0, loads);
        // Selecting the last of the 40 rows scrolls the list to its end; idling lets the list
        // settle before the drag.
        list.setSelection(rows.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(layout, 800, 200);                 // at the end
        assertEquals(1, loads);
        // The upward drags never start a refresh.
        assertEquals(1, refreshes);

        layout.finishLoadMore();
        // With load more disabled, a drag at the end no longer calls onLoadMoreBegin.
        layout.setLoadMoreEnabled(false);       // no more pages
        drag(layout, 800, 200);
        assertEquals(1, loads);
    }
}
