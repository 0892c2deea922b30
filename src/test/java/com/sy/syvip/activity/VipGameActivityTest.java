/*
 * Checks the per-game coupon list for a VIP2 user. The game arrives as a JSON string extra, and
 * the list has five rows. The VIP3 row, above the user's level, has no click listener. A purchase
 * first fails on a zero balance. With the stub balance set to 50 it succeeds, and the subtitle,
 * the row's button text and the stub's coupon and balance all change.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class VipGameActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void listsCouponsByLevelAndBuysOne() throws Exception {
        String uid = Account.logIn(server.state(), "13800000001");
        server.state().setVip(uid, 2);
        new AppDataStore(RuntimeEnvironment.getApplication()).setVip(2);
        // The gameinfo JSON carries the id, name, icon and package. The title shows the name, and
        // id 1 is the game the stub credits the coupon to.
        JSONObject game = new JSONObject().put("id", 1).put("name", "星际远征").put("icon", "").put("p_name", "com.example.game1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipGameActivity.class)
                .putExtra("type", 1).putExtra("gameinfo", game.toString());
        VipGameActivity a = Robolectric.buildActivity(VipGameActivity.class, intent).setup().get();
        Community.await(() -> a.listAdapter.getCount() == 5);
        assertEquals("星际远征", a.titleView.getText().toString());
        assertEquals("未使用现金券：￥0", a.subtitleView.getText().toString());
        assertFalse(button(a, 2).hasOnClickListeners());       // VIP3 row, user is VIP2

        button(a, 0).performClick();                            // balance 0
        // Polls because the toast only appears after the purchase request returns.
        Community.await(() -> "余额不足，请先充值".equals(Community.toast()));

        server.state().setBalance(uid, 50);
        button(a, 0).performClick();
        // The subtitle shows the total of unused coupons: 0 before the purchase and 5 after the
        // first row's coupon.
        Community.await(() -> "未使用现金券：￥5".equals(a.subtitleView.getText().toString()));
        assertEquals("领取成功", Community.toast());
        assertEquals(a.getString(R.string.copy_coupon), button(a, 0).getText().toString());
        assertEquals(5, server.state().gameCoupon(uid, 1));
        // The balance falls from 50 to 49, so the first row's coupon costs 1.
        assertEquals(49.0, server.state().balance(uid), 0.001);
    }

    private static TextView button(VipGameActivity a, int row) {
        // A fresh row view from the adapter reflects the row's state after the purchase.
        View v = a.listAdapter.getView(row, null, new FrameLayout(a));
        return (TextView) v.findViewById(R.id.buy_button);
    }
}
