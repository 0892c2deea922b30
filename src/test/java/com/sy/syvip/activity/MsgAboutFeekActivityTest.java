/*
 * Drives the feedback screen for a logged-in user, opened with the state extra set to 1. An empty
 * submit is refused with a toast. After text is typed, the length counter updates, the submit goes
 * through and the screen finishes. The test then checks the thank-you toast and that the stub
 * server's feedback store holds the typed text.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MsgAboutFeekActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void sendsFeedback() throws Exception {
        Account.logIn(server.state(), "13800000001");
        // the menu's feedback item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgAboutFeekActivity.class).putExtra("state", 1);
        MsgAboutFeekActivity a = Robolectric.buildActivity(MsgAboutFeekActivity.class, intent).setup().get();
        a.submitButton.performClick();
        assertEquals("反馈信息不能为空", Community.toast());

        a.feedbackEdit.setText("下载太慢了");
        // The five typed characters against a limit of 200 give the counter text 5/200, so the
        // hint follows each edit of the input.
        assertEquals("5/200", a.lengthHint.getText().toString());
        a.submitButton.performClick();
        // The thank-you toast is only checked once the activity is finishing, which orders the
        // check after the server's reply.
        Community.await(a::isFinishing);
        assertEquals("感谢您的反馈", Community.toast());
        assertTrue(server.state().dump("feedback").contains("下载太慢了"));
    }
}
