/*
 * Checks the daily sign-in screen against the server's record of signed days. badges builds each
 * task row from taskAdapter and counts the rows whose badge is visible, and that count must equal
 * the days the server has signed for the user. Signing adds one badge and shows a coupon toast,
 * and a second tap on the same screen signs nothing more. A fresh screen shows the extra badge and
 * leaves the button without a click listener.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SignActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void marksSignedDaysAndSignsTodayOnce() throws Exception {
        String uid = Account.logIn(server.state(), "13800000001");
        // The server's count before the screen opens is the baseline, so the test holds for any
        // number of seeded days.
        int before = server.state().signedDays(uid).size();
        SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
        Community.await(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(before, badges(a));
        assertEquals("《星际远征》", ((TextView) a.rewardAdapter.getView(0, null, new FrameLayout(a))
                .findViewById(R.id.vipgame_item_title)).getText().toString());
        a.signButton.performClick();
        Community.await(() -> badges(a) == before + 1);
        assertEquals("签到成功，已领取优惠券", Community.toast());
        a.signButton.performClick();
        // The second tap has nothing to await, so a short real sleep gives any request time to
        // reach the server before its day count is compared.
        Thread.sleep(300);
        assertEquals(before + 1, server.state().signedDays(uid).size());

        // opened again, today is already signed: the button no longer signs
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        Community.await(() -> again.loadingLayout.getVisibility() == View.GONE);
        assertEquals(before + 1, badges(again));
        // With today signed, the screen sets no listener at all, rather than one that refuses.
        assertFalse(again.signButton.hasOnClickListeners());
    }

    private static int badges(SignActivity a) {
        int n = 0;
        // Rows come from getView with a fresh parent, so the count reads the adapter's badge
        // state, whatever the list is showing.
        for (int i = 0; i < a.taskAdapter.getCount(); i++)
            if (a.taskAdapter.getView(i, null, new FrameLayout(a)).findViewById(R.id.list_item_grid_badgeview).getVisibility() == View.VISIBLE) n++;
        return n;
    }
}
