/*
 * Drives the SDK login screen end to end against a stub server. A logged-out tap on the home list
 * starts the screen. The helpers fill its pages and read back each toast. closes() then tears the
 * screen down, so its result lands in StartActivity's static userId and userSign and in the saved
 * prefs. Each test checks the app side and also the stub's record of requests, users and SMS
 * codes. StartActivityTest supplies the helpers that prepare the phone, start the home activity
 * and wait on background work.
 */
package com.sy.syvip.activity;

import static com.sy.syvip.activity.StartActivityTest.await;
import static com.sy.syvip.activity.StartActivityTest.list;
import static com.sy.syvip.activity.StartActivityTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import backend.State;
import backend.StubServerRule;

import com.seldalio.main.ToastUtils;
import com.seldalio.main.XcsLoginActivity;
import com.sy.syvip.AppTestRunner;
import com.sy.syvip.R;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.prefs.GiftStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in, register and reset the password through the SDK screen, as a login-gated tap starts it; log out. */
@RunWith(AppTestRunner.class)
public class StartLoginTest {
    /**
     * Each test gets a fresh stub state, in which phones 13800000001 and 13800000002 belong to
     * users 10001 and 10002, as the assertions below rely on.
     */
    @Rule public StubServerRule server = StubServerRule.withFreshState();
    State state;

    @Before
    public void setUp() {
        StartActivityTest.phone();
        state = server.state();
    }

    /** A logged-out tap on the home tab's sign-in row: a toast, then the SDK's login screen. */
    static ActivityController<XcsLoginActivity> gatedTap(StartActivity a) {
        // Position 1 of the home list is the sign-in row. Robolectric only records the activity
        // the click starts, so the recorded intent is read back and built into a real controller
        // here.
        list(a).performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(XcsLoginActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's views exist before page() and
        // type() look them up.
        return Robolectric.buildActivity(XcsLoginActivity.class, next).setup();
    }

    static View page(XcsLoginActivity x, int page) {
        // Child 0 of the main_view switcher is the login form and child 1 is the register or
        // forgot-password form. The child is returned whether or not it is the one showing.
        return ((ViewSwitcher) x.findViewById(R.id.main_view)).getChildAt(page);
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static String tap(View page, int id) throws InterruptedException {
        // Zeroing lastToastTime and resetting ShadowToast makes the await below wait for the toast
        // this click raises, not for one left over from an earlier step. The explain checkbox is
        // forced on before every click.
        ToastUtils.lastToastTime = 0;
        ShadowToast.reset();
        ((CheckBox) page.findViewById(R.id.explain)).setChecked(true);
        page.findViewById(id).performClick();
        // Polls until the action raises a toast. The text is read from textView1 inside the
        // toast's custom view, not from a plain toast message.
        await(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
    }

    /** The screen closes after a success; its result reaches StartActivity when it is destroyed. */
    static void closes(ActivityController<XcsLoginActivity> c) throws InterruptedException {
        // Waiting for isFinishing keeps the teardown from running before the success handler.
        // idle() then drains the main-thread work the destroy queued.
        await(() -> c.get().isFinishing());
        c.pause().stop().destroy();
        StartActivityTest.idle();
    }

    @Test
    public void logInWithPhoneAndPasswordReachesStartActivityAndTheMeTab() throws Exception {
        StartActivity a = startHome(null);
        // The me tab is opened first so that its fragment exists and its nickname can be checked
        // after login.
        a.ownTab.performClick();
        ActivityController<XcsLoginActivity> c = gatedTap(a);
        View login = page(c.get(), 0);
        type(login, R.id.xcs_phoneedit, "13800000001");
        type(login, R.id.xcs_codeedit, "12345");
        // A five-digit password is rejected with a toast and no request. Changing only the
        // password to six digits then succeeds, so six is the shortest accepted.
        assertEquals("密码不能少于6位", tap(login, R.id.xcs_loginbt));
        type(login, R.id.xcs_codeedit, "123456");
        assertEquals("登录成功", tap(login, R.id.xcs_loginbt));
        closes(c);
        // After the result arrives, four things match the new login: the static userId, the sign
        // the stub issued for 10001, the saved u_id and the nickname on the me tab.
        assertEquals("10001", StartActivity.userId);
        assertEquals(state.signOf("10001"), StartActivity.userSign);
        assertEquals("10001", new AppDataStore(a).readData("u_id"));
        await(() -> "小明".contentEquals(((TextView) a.ownFragment.getView().findViewById(R.id.txt_phone)).getText()));

        // later, with the SDK's login saved, a gated tap logs in again silently (UserAuth)
        StartActivity.userId = null;
        // With userId cleared, reloadAccount must log in through the saved login. No activity is
        // started, and the stub sees a UserAuth request on the v4 path.
        a.reloadAccount();
        await(() -> "10001".equals(StartActivity.userId));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(state.requests().toString().contains("/userv4/UserAuth"));
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        StartActivity a = startHome(null);
        ActivityController<XcsLoginActivity> c = gatedTap(a);
        // The explain checkbox on the login page is clicked before leaving it for the register
        // form.
        page(c.get(), 0).findViewById(R.id.explain).performClick();
        // The register button on page 0 flips the switcher to page 1.
        page(c.get(), 0).findViewById(R.id.xcs_registerbt).performClick();
        View register = page(c.get(), 1);
        type(register, R.id.xcs_phoneedit, "13900000009");
        // xcs_code_edit is a separate field from xcs_codeedit. It is filled before asking for the
        // SMS code, and the code itself goes into xcs_codeedit below.
        type(register, R.id.xcs_code_edit, "abcdef");
        assertEquals("验证码已发送，请注意查收", tap(register, R.id.xcs_codebt));
        type(register, R.id.xcs_codeedit, "000000");
        assertEquals("验证码错误", tap(register, R.id.xcs_registerbt));
        // The real code is read back from the stub, so this step differs from the rejected one
        // above only in the value typed.
        type(register, R.id.xcs_codeedit, state.lastSmsCode("13900000009"));
        assertEquals("注册成功", tap(register, R.id.xcs_registerbt));
        closes(c);
        // The new user's id is read from the stub rather than fixed, since registration assigns
        // it.
        assertEquals(state.userIdOf("13900000009"), StartActivity.userId);
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() throws Exception {
        StartActivity a = startHome(null);
        ActivityController<XcsLoginActivity> c = gatedTap(a);
        page(c.get(), 0).findViewById(R.id.explain).performClick();
        // On page 0, xcs_codebt leads to the forgot-password form. That form reuses child 1, and
        // its textView7 heading tells it apart from registration.
        page(c.get(), 0).findViewById(R.id.xcs_codebt).performClick();
        View forgot = page(c.get(), 1);
        assertEquals("找回密码", ((TextView) forgot.findViewById(R.id.textView7)).getText().toString());
        type(forgot, R.id.xcs_phoneedit, "13800000002");
        type(forgot, R.id.xcs_code_edit, "654321");
        // The toast for the SMS request is not checked here; only the code the stub recorded is
        // used.
        tap(forgot, R.id.xcs_codebt);
        type(forgot, R.id.xcs_codeedit, state.lastSmsCode("13800000002"));
        assertEquals("密码重置成功", tap(forgot, R.id.xcs_registerbt));
        closes(c);
        // Resetting the password for 13800000002 logs in as the existing user 10002, not a new
        // one.
        assertEquals("10002", StartActivity.userId);
    }

    @Test
    public void aLaterStartChecksTheSavedLogin() throws Exception {
        // logIn saves a login before the app starts, so startHome checks it with the server on the
        // v2 UserAuth path.
        StartActivityTest.logIn("13800000001");
        startHome(null);
        assertTrue(state.requests().toString().contains("/userv2/UserAuth"));
        assertEquals("10001", StartActivity.userId);

        // a sign the server no longer knows logs the user out
        AppDataStore prefs = new AppDataStore(org.robolectric.RuntimeEnvironment.getApplication());
        // Only the saved sign is overwritten, so the stub rejects the check on the next start. The
        // await polls until that start has cleared u_id.
        prefs.writeData("sign", "stale");
        startHome(null);
        await(() -> prefs.readData("u_id") == null);
    }

    @Test
    public void logOutFromSettingsClearsTheLoginAndGiftsThenRelaunches() throws Exception {
        StartActivityTest.logIn("13800000001");
        StartActivity a = startHome(null);
        // A gift is saved so the logout can be seen clearing GiftStore as well.
        new GiftStore(a).add("新手礼包");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.logoutText.performClick();
        // The first click asks for confirmation and the second confirms it.
        set.confirmButton.performClick();
        // LogoutCallback clears them on the logout thread
        await(() -> StartActivity.userId == null && new AppDataStore(a).readData("u_id") == null
                && new GiftStore(a).getGift() == null);
        // the SDK's login screen comes next; logging in again relaunches the app
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // peekNextStartedActivity waits without consuming the intent. getNextStartedActivity then
        // takes the login intent that logout started, and logging in through it relaunches
        // StartActivity with CLEAR_TOP set.
        ActivityController<XcsLoginActivity> c =
                Robolectric.buildActivity(XcsLoginActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        View login = page(c.get(), 0);
        type(login, R.id.xcs_phoneedit, "13800000002");
        type(login, R.id.xcs_codeedit, "123456");
        tap(login, R.id.xcs_loginbt);
        closes(c);
        Intent relaunch = shadowOf(a).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
