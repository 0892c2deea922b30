/*
 * Walks one account through the three HTTP clients against the server. The SDK client registers
 * and logs in with an SMS code. The app's ApiClient reads the account and user info with the
 * stored session, claims a gift code twice and adds a post. The pay clients create an unpaid
 * recharge order and then pay from the balance. The session goes both into AppDataStore and into
 * StartActivity's static userId and userSign, and each must be set before the calls that follow
 * it. logOut removes the stored session after the test.
 */
package com.sy.syvip.tool;

import com.sy.syvip.activity.Community;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.paysdk.PayHttpClient;
import com.sy.syvip.prefs.AppDataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServerRule;

/** The three HTTP clients reach the stand-in backend on their https and http hosts. */
@RunWith(AppTestRunner.class)
public class ApiClientTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @After
    public void logOut() {   // the session is kept in files under /sdcard, which outlive the test
        new AppDataStore(RuntimeEnvironment.getApplication()).deleteData("u_id");
        new AppDataStore(RuntimeEnvironment.getApplication()).deleteData("sign");
    }

    @Test
    public void registerLogInClaimAGiftTwicePostAndPay() throws Exception {
        // the SDK's client: https s.sdk-service.example (sign-in) and http pay.s.sdk-service.example
        var sdk = new com.seldalio.main.ApiClient() {
            // Written inside an anonymous subclass so the test can reach postToPayServer; pay
            // turns a JSONObject into its text first.
            String pay(String endpoint, JSONObject q) { return postToPayServer(endpoint, q.toString()); }
        };
        String mobile = "13912345678";
        // The same q grows through the steps: mobile and tag for GetCode, then password and
        // checkcode for UserReg and UserLogin.
        JSONObject q = new JSONObject().put("mobile", mobile).put("tag", 2);
        assertEquals("0000", new JSONObject(sdk.postToUserApi("GetCode", q.toString())).getString("code"));
        // The code is read from the server's record of sent SMS codes.
        q.put("password", "654321").put("checkcode", server.state().lastSmsCode(mobile));
        JSONObject reg = new JSONObject(sdk.postToUserApi("UserReg", q.toString())).getJSONObject("data");
        JSONObject login = new JSONObject(sdk.postToUserApi("UserLogin", q.toString()));
        assertEquals(reg.getString("u_id"), login.getJSONObject("data").getString("u_id"));
        q.put("password", "000000");
        // A wrong password gives code 0002 instead of 0000.
        assertEquals("0002", new JSONObject(sdk.postToUserApi("UserLogin", q.toString())).getString("code"));
        String uid = reg.getString("u_id"), sign = login.getJSONObject("data").getString("sign");

        // the app's client on a Wi-Fi device: https account.example with the stored session
        Community.wifi();
        ApiClient app = new ApiClient(RuntimeEnvironment.getApplication());
        AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
        store.writeData("u_id", uid);
        store.writeData("sign", sign);
        assertEquals(mobile, new JSONObject(app.userAuth()).getJSONObject("data").getString("mobile"));
        // The default nickname is 玩家 plus the number's last four digits, 5678.
        assertEquals("玩家5678", new JSONObject(app.getUserInfo()).getJSONObject("uinfo").getString("nick_name"));

        // http api.example: a gift code is given once per user, and the stock drops once
        StartActivity.userId = uid;
        StartActivity.userSign = sign;
        int before = server.state().giftRemaining(11);
        // The second claim returns the same code with an already-claimed message, and the stock
        // drops only once: before − 1.
        JSONObject first = new JSONObject(app.getGiftCode(1, 11)), again = new JSONObject(app.getGiftCode(1, 11));
        assertEquals(first.getJSONObject("data").getString("code"), again.getJSONObject("data").getString("code"));
        assertEquals("您已领取过该礼包", again.getString("msg"));
        assertEquals(before - 1, server.state().giftRemaining(11));
        JSONObject seeded = new JSONObject(sdk.postToUserApi("UserLogin",
                new JSONObject().put("mobile", "13800000001").put("password", "123456").toString())).getJSONObject("data");
        // The seeded user 13800000001 gets a different code for the same gift 11, so codes are
        // given out per user.
        StartActivity.userId = seeded.getString("u_id");
        StartActivity.userSign = seeded.getString("sign");
        assertNotEquals(first.getJSONObject("data").getString("code"),
                new JSONObject(app.getGiftCode(1, 11)).getJSONObject("data").getString("code"));

        // a new post (multipart) heads the user's topics
        assertEquals("0000", new JSONObject(app.addPost("新帖标题", "新帖内容", 0, 0, 0, 0, "1", null)).getString("code"));
        assertEquals("新帖标题", new JSONObject(app.getMyTopics()).getJSONArray("data").getJSONObject(0).getString("title"));

        // https pay.api.example: a recharge order stays unpaid
        JSONObject charge = new JSONObject(new PayHttpClient().post("chargeFormApp",
                new JSONObject().put("u_id", uid).put("sign", sign).put("amount", 10).put("type", 1).toString()));
        assertEquals("0000", charge.getString("code"));
        // Creating a recharge order credits nothing; the balance stays 0.
        assertEquals(0, server.state().balance(uid), 0.001);

        // http pay.s.sdk-service.example: paying from the balance needs a balance
        JSONObject pay = new JSONObject().put("u_id", uid).put("sign", sign).put("amount", 6).put("type", 2);
        // With a balance of 0, paying 6 is refused with 0021.
        assertEquals("0021", new JSONObject(sdk.pay("chargeFormSDK", pay)).getString("code"));
        server.state().setBalance(uid, 10);
        assertEquals(1, new JSONObject(sdk.pay("chargeFormSDK", pay)).getInt("paid"));
        // With 10 in the wallet, paying 6 leaves 4.
        assertEquals(4, server.state().balance(uid), 0.001);
        // The server's request log shows the call reached chargeFormSDK.
        assertTrue(server.state().requests().toString().contains("chargeFormSDK"));
    }
}
