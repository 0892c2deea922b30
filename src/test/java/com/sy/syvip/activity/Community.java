/*
 * Static helpers shared by the screen tests. logIn sets StartActivity's session statics and smiley
 * parser and fakes Wi-Fi. await, toast and row drain the main looper before reading UI state.
 * swipeUp synthesizes a drag that triggers load-more, and follow turns the app's last
 * startActivity call into a running Robolectric activity. All helpers run on the test thread and
 * rely on idling the main looper rather than on real time passing.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.State;

import com.seldalio.main.ToastUtils;
import com.sy.syvip.R;
import com.sy.syvip.post.SmileyParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Shared steps of the community screen tests (not a test itself). */
public final class Community {
    private Community() {
    }

    /** What StartActivity sets up after a log-in: the session and the smiley parser. */
    public static String logIn(State state, String mobile) {
        // A null mobile means logged out: userId and userSign both become null, but the parser and
        // Wi-Fi are still set up.
        String uid = mobile == null ? null : state.userIdOf(mobile);
        StartActivity.userId = uid;
        StartActivity.userSign = uid == null ? null : state.newSession(uid);
        SmileyParser.init(RuntimeEnvironment.getApplication());
        StartActivity.postManager = SmileyParser.getInstance();
        // Reset so that the first toast after logging in is not dropped by ToastUtils' throttle.
        ToastUtils.lastToastTime = 0;
        wifi();
        return uid;
    }

    /** A Wi-Fi connection, named the way a device names it (DeviceInfo reads its type name). */
    public static void wifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is written by reflection, so getTypeName() returns "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 30 ms for up to 10 s, idling the looper between checks; one more idle after
        // success runs whatever the final step posted.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(30)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        if (t == null) return null;
        // Custom toast layouts hold their text in textView1; plain toasts fall back to the text
        // the shadow recorded.
        if (t.getView() != null && t.getView().findViewById(R.id.textView1) != null)
            return ((TextView) t.getView().findViewById(R.id.textView1)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger swipe up over a refresh layout whose list is at its end: load more. */
    public static void swipeUp(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AbsListView) {
                AbsListView list = (AbsListView) layout.getChildAt(i);
                // Each list is moved to its last item so that it is at its end before the drag
                // starts.
                list.setSelection(list.getCount() - 1);
            }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 400, a move to 200 and up at 100 within 100 ms make a 300 px upward drag at x
        // 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The row that the list shows for an adapter position. */
    public static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Children include header views and start at the first visible position, so adapter
        // position 2 with one header and first visible position 0 is child 3.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Starts the activity that the app's own code just asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started intent names exactly this class; getNextStartedActivity
        // consumes the intent, so each call follows one start.
        assertTrue("no " + type.getSimpleName() + " started", next != null && next.getComponent() != null
                && type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
