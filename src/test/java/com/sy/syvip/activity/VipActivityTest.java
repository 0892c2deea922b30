/*
 * Checks the VIP screen reached from the me tab. The user is made VIP3 both on the stub and in
 * local prefs, and galleryAdapter builds the five level cards. Claiming the VIP2 card shows a
 * dialog, marks the card claimed and changes the stub's coupon count for the user. The VIP button
 * then starts BuyActivity with the current level. vipLayout is not exposed by FragmentOwn, so it
 * is read and clicked by reflection.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.prefs.AppDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class VipActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void showsLevelsAndClaimsALevelCoupon() throws Exception {
        String uid = Account.logIn(server.state(), "13800000001");
        // The level is set on the server and in prefs, so the screen's local view and the stub's
        // answers agree on VIP3.
        server.state().setVip(uid, 3);
        new AppDataStore(RuntimeEnvironment.getApplication()).setVip(3);
        StartActivity start = Account.startApp();
        start.findViewById(R.id.sel_own).performClick();       // the me tab
        // The fragment instance and its vipLayout field only appear after the tab click has been
        // processed, so both are polled before reflection reads the field.
        Community.await(() -> FragmentOwn.instance != null && ReflectionHelpers.getField(FragmentOwn.instance, "vipLayout") != null);
        // Clearing earlier started activities makes the next started activity the one this click
        // starts.
        shadowOf(start).clearNextStartedActivities();
        ((View) ReflectionHelpers.getField(FragmentOwn.instance, "vipLayout")).performClick();
        VipActivity a = Community.follow(start, VipActivity.class);
        // Waits for the loading layout to hide and for all five cards to be present.
        Community.await(() -> a.loadingLayout.getVisibility() == View.GONE && a.galleryAdapter.getCount() == 5);
        assertEquals("VIP3", a.levelView.getText().toString());
        // Cards are indexed from VIP1 at 0, so index 1 is VIP2 and index 3 is VIP4.
        assertEquals("VIP2特权", text(card(a, 1), R.id.adapter_coupon_title));
        assertEquals("已领取", text(card(a, 0), R.id.adapter_coupon_status));
        assertFalse(card(a, 3).findViewById(R.id.adapter_coupon_bottom).hasOnClickListeners()); // VIP4 is above the user

        card(a, 1).findViewById(R.id.adapter_coupon_bottom).performClick();
        Community.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dia_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("你已获得5元现金券", ((TextView) d.findViewById(R.id.dia_message)).getText().toString());
        assertEquals("已领取", text(card(a, 1), R.id.adapter_coupon_status));
        assertEquals(17, server.state().coupon(uid));

        a.vipButton.performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        // The current level, 3, is passed to BuyActivity in the state extra.
        assertEquals(3, buy.getIntExtra("state", 0));
    }

    /**
     * getView with a null convertView inflates a fresh card, so reading one after the claim shows
     * the adapter's current data.
     */
    private static View card(VipActivity a, int i) {
        return a.galleryAdapter.getView(i, null, new FrameLayout(a));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
