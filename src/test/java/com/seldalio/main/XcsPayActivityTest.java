/*
 * Robolectric tests of XcsPayActivity against the stub server. Each test stores a seeded user's
 * u_id and a fresh session sign in DataStore, opens the pay screen with an amount and product
 * name, and then drives its checkboxes and confirm button. Results are checked through toasts, the
 * server's orders dump, the wallet balance, sent broadcasts and the activity result. Payment work
 * finishes asynchronously, so await polls a condition while draining the main looper.
 */
package com.seldalio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import backend.StubServerRule;

import com.alipay.sdk.app.PayTask;

import com.sy.syvip.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class XcsPayActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();
    String uid;
    XcsPayActivity activity;

    @Before
    public void openPayScreen() {
        // ToastUtils drops toasts that follow too soon after the previous one; resetting its
        // timestamp lets the first toast of each test through.
        ToastUtils.lastToastTime = 0;
        uid = server.state().userIdOf("13800000001");
        DataStore store = new DataStore(RuntimeEnvironment.getApplication());
        store.saveData("u_id", uid);
        store.saveData("sign", server.state().newSession(uid));
        // the way a game embedding the SDK opens its pay screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XcsPayActivity.class)
                .putExtra("amount", 6).putExtra("name", "60元宝");
        // setup() runs create, start and resume and makes the window visible, so the activity's
        // fields and views exist when a test begins.
        activity = Robolectric.buildActivity(XcsPayActivity.class, intent).setup().get();
    }

    static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text is read from its textView1; null means
        // no toast has been shown yet.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textView1)).getText().toString();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 10 s, idling the main looper each round so posted results
        // get handled; it fails with "timed out" once the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsPriceAndRefusesConfirmWithoutMethod() {
        TextView price = (TextView) activity.findViewById(R.id.ts2);
        // The 6 comes from the amount extra set in openPayScreen.
        assertEquals("需支付：6元", price.getText().toString());
        activity.cbDj.setChecked(true);
        assertTrue(price.getText().toString().contains("代金券"));
        activity.cbCoupon.setChecked(true);
        activity.cbBalance.setChecked(true);
        // Checking balance unticks the coupon box, so the two are never checked together.
        assertFalse(activity.cbCoupon.isChecked());
        activity.cbBalance.setChecked(false);
        // With no payment method left checked, confirm only shows a toast and creates no order for
        // this user.
        activity.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择支付方式", toastText());
        assertFalse(server.state().dump("orders").contains(uid));
    }

    @Test
    public void aFreeProductIsBoughtWithoutAMethod() throws Exception {
        activity = Robolectric.buildActivity(XcsPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                XcsPayActivity.class).putExtra("amount", 0).putExtra("name", "新手礼包")).setup().get();
        activity.confirmButton.performClick();
        // ok_pay_l belongs to the success view; its appearance shows that a zero amount goes
        // through with no method checked.
        await(() -> activity.findViewById(R.id.ok_pay_l) != null);
        assertTrue(server.state().dump("orders").contains("新手礼包"));
    }

    @Test
    public void thirdPartyCreatesAnOrderThatStaysUnpaid() throws Exception {
        activity.cbThird.setChecked(true);
        activity.confirmButton.performClick();
        // Without a PayTask.testResult the Alipay step fails, yet the order remains on the server
        // as unpaid and the screen stays open.
        await(() -> "支付失败".equals(toastText()));
        String orders = server.state().dump("orders");
        assertTrue(orders, orders.contains(uid) && orders.contains("unpaid"));
        assertFalse(activity.isFinishing());

        // a paid Alipay answer (only a test sets one) closes the screen with the result
        PayTask.testResult = "resultStatus={9000};memo={};result={ok}";
        try {
            activity.confirmButton.performClick();
            await(() -> activity.isFinishing());
        } finally {
            // Cleared in finally so that a failed await doesn't leave the paid answer set for
            // later tests in the same JVM.
            PayTask.testResult = null;
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void paysByBalanceOnlyWhenTheWalletAllows() throws Exception {
        activity.cbBalance.setChecked(true);
        activity.confirmButton.performClick();
        // The user starts with less than the 6 owed, so paying by balance gives the top-up
        // message.
        await(() -> "余额不足，请先充值".equals(toastText()));

        server.state().setBalance(uid, 10);
        activity.confirmButton.performClick();
        await(() -> activity.findViewById(R.id.ok_pay_l) != null);
        // The balance of 10 minus the 6 paid leaves 4.
        assertEquals(4.0, server.state().balance(uid), 0.001);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.xiaocaishen_updata", sent.getAction());
        // A successful balance payment sends this update broadcast with state 2.
        assertEquals(2, sent.getIntExtra("state", 0));

        activity.findViewById(R.id.ok_pay_l).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Tapping the success view finishes the screen with RESULT_OK and code "0000" for the
        // calling game.
        assertEquals("0000", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }
}
