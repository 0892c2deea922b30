/*
 * One long scenario of the recharge screen against the stub server, run with AppTestRunner. It
 * logs a user in, picks amounts and each payment option in turn, and checks that every confirm
 * creates an unpaid order with the right amount and type while the balance stays at 0. A faked
 * paid Alipay answer then brings up a dialog, and the back image finishes the screen. orders
 * filters the server's order dump down to the test user.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;

import backend.StubServerRule;

import com.alipay.sdk.app.PayTask;
import com.seldalio.main.ToastUtils;
import com.sy.syvip.R;
import com.sy.syvip.tool.LoginHelper;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class BuyActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void rechargeCreatesOrdersThatStayUnpaid() throws Exception {
        String uid = Account.logIn(server.state(), "13800000001");
        // the me tab's points line
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("state", 2);
        BuyActivity a = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        assertEquals(a.getResources().getColor(R.color.color_red_deep), a.zf2Text.getCurrentTextColor()); // Alipay's text, as its hook
        assertEquals(R.drawable.bg_hook, shadowOf(a.zf2CheckImage.getBackground()).getCreatedFromResId());
        a.priceButtons[2].performClick();
        assertEquals("50", a.otherPriceInput.getText().toString());
        a.confirmPayButton.performClick();                     // Alipay, the default
        // With no PayTask.testResult the Alipay step fails, and the 50 order stays unpaid.
        Community.await(() -> "支付失败".equals(Community.toast()));

        a.payOption4Layout.performClick();                     // WeChat
        a.otherPriceInput.setText("8");
        ToastUtils.lastToastTime = 0;                          // toasts within 2 s are dropped
        a.confirmPayButton.performClick();
        // 8 is below the minimum, so the toast shows, the field is reset to 10, and 10 is what
        // gets ordered.
        assertEquals("请输入10元以上的充值金额", Community.toast());
        assertEquals("10", a.otherPriceInput.getText().toString());
        // Two orders by now: 50 through Alipay and 10 through WeChat.
        Community.await(() -> orders(uid).length() == 2);

        a.payOption3Layout.performClick();                     // WePay
        a.otherPriceInput.setText("5000");
        a.confirmPayButton.performClick();
        Community.await(() -> orders(uid).length() == 3);
        JSONArray o = orders(uid);
        // Amounts come back with two decimals, and the types are 1 for Alipay, 4 for WeChat and 3
        // for WePay, in order of creation.
        assertEquals("50.00|1 10.00|4 5000.00|3", o.getJSONObject(0).getString("amount") + "|" + o.getJSONObject(0).getInt("type")
                + " " + o.getJSONObject(1).getString("amount") + "|" + o.getJSONObject(1).getInt("type")
                + " " + o.getJSONObject(2).getString("amount") + "|" + o.getJSONObject(2).getInt("type"));
        for (int i = 0; i < o.length(); i++) assertEquals("unpaid", o.getJSONObject(i).getString("status"));
        assertEquals(0.0, server.state().balance(uid), 0.001);

        new LoginHelper(a).loadUserInfo(null);                 // the level the me tab stores
        PayTask.testResult = "resultStatus={9000};memo={};result={}"; // paid, but the VIP level stays
        try {
            a.payOption2Layout.performClick();
            a.confirmPayButton.performClick();
            // The dialog with ok_btn appears once the paid answer is handled; testResult is
            // cleared in finally so no other test sees a faked payment.
            Community.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        } finally {
            PayTask.testResult = null;
        }
        Dialog same = ShadowDialog.getLatestDialog();
        same.findViewById(R.id.ok_btn).performClick();
        // ok_btn dismisses the dialog.
        assertFalse(same.isShowing());

        a.backImage.performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Parses the whole orders dump as a JSON array and keeps, in dump order, the entries whose
     * u_id equals uid; a dump that doesn't parse fails the test through IllegalStateException.
     */
    private JSONArray orders(String uid) {
        JSONArray mine = new JSONArray();
        try {
            JSONArray all = new JSONArray(server.state().dump("orders"));
            for (int i = 0; i < all.length(); i++) if (uid.equals(all.getJSONObject(i).optString("u_id"))) mine.put(all.getJSONObject(i));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return mine;
    }
}
