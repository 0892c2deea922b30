/*
 * Checks the purchase broadcast. StartActivity is launched first with a stored session and the
 * lead screen marked as shown. The broadcast then starts BuyIntentService, and running that
 * service reloads the user from the server and stores the new VIP level. userId is cleared
 * beforehand, so its return proves the reload happened.
 */
package com.sy.syvip.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.StubServerRule;

import com.sy.syvip.activity.Community;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BuyreceiverTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void purchaseBroadcastRefreshesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = Community.logIn(server.state(), "13800000001");
        AppDataStore prefs = new AppDataStore(app);
        prefs.writeData("u_id", uid);
        prefs.writeData("sign", StartActivity.userSign);
        prefs.setLeadShown(true);
        Robolectric.buildActivity(StartActivity.class).setup();
        server.state().setVip(uid, 4);                    // bought in the pay SDK
        // Cleared so the await below can pass only after the service reloads the user.
        StartActivity.userId = null;

        app.sendBroadcast(new Intent("android.intent.action.xiaocaishen_updata"));
        // Delivers the broadcast; the receiver's response is a start request for the service,
        // which Robolectric records but does not run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BuyIntentService.class.getName(), service.getComponent().getClassName());
        // The test creates the service itself and delivers the recorded intent with startId 1.
        Robolectric.buildService(BuyIntentService.class, service).create().startCommand(0, 1);
        Community.await(() -> uid.equals(StartActivity.userId));    // set after the user info is reloaded
        // The VIP level 4 set on the server is written to the local store.
        assertEquals(4, new AppDataStore(app).getVip());
    }
}
