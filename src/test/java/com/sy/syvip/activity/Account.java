/*
 * Test helper for the account-screen tests. logIn sets StartActivity's session statics through
 * Community.logIn and also persists u_id and the sign in AppDataStore, so screens that read stored
 * preferences see the same user. startApp prepares storage and the phone permission, then leaves
 * the launch and the wait to StartActivityTest.startHome.
 */
package com.sy.syvip.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import backend.State;

import com.sy.syvip.prefs.AppDataStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared step of the account screen tests (not a test itself). */
final class Account {
    private Account() {
    }

    /** Logs a seeded user in as StartActivity does: statics plus the stored u_id and sign. */
    static String logIn(State state, String mobile) {
        String uid = Community.logIn(state, mobile);
        AppDataStore prefs = new AppDataStore(RuntimeEnvironment.getApplication());
        prefs.writeData("u_id", uid);
        // Must come after Community.logIn, which sets StartActivity.userSign; a null mobile
        // therefore stores null for both keys.
        prefs.writeData("sign", StartActivity.userSign);
        return uid;
    }

    /** The main screen as the launcher opens it (storage mounted, phone permission), once its home tab is loaded. */
    static StartActivity startApp() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Returns only after the home tab has loaded, so callers can use the screen at once.
        return StartActivityTest.startHome(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
    }
}
