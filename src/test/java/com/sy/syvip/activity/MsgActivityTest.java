/*
 * Exercises the message inbox for a logged-in user. Once loading ends, the list holds the server's
 * three messages. Tapping the first opens its detail, and deleting from there closes the detail
 * and drops the list to two. Batch delete needs edit mode and at least one checked row, and
 * deleting one row leaves one message and hides the batch bar. A second, fresh inbox then reloads
 * from the server, which shows the deletions were made there and not only in the adapter.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sy.syvip.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MsgActivityTest {
    /**
     * A fresh server state per test, so the three seeded messages are always there at the start.
     */
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void listsOpensAndDeletesMessages() throws Exception {
        Account.logIn(server.state(), "13800000001");
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // The adapter counts below only mean something once the loading layout is gone, so every
        // fresh inbox waits for that first.
        Community.await(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(3, a.adapter.getCount());
        assertEquals("新游上线", a.messages.get(0).getString("title"));

        ListView list = (ListView) a.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        MsgDetailActivity d = Community.follow(a, MsgDetailActivity.class);
        Community.await(() -> d.loadingLayout.getVisibility() == View.GONE);
        assertEquals("仙侠奇缘已上线，快来体验。", d.contentText.getText().toString());
        d.layoutAction.performClick();                        // delete this one
        assertTrue(d.isFinishing());
        assertEquals(2, a.adapter.getCount());

        a.layoutSelectAll.performClick();                     // edit mode
        a.layoutRemove.performClick();
        assertEquals("请先选择要删除的数据", Community.toast());
        // The check box sits on a row view the adapter builds, so the row is made with getView
        // against a throwaway parent and its box is clicked there.
        a.adapter.getView(0, null, new FrameLayout(a)).findViewById(R.id.check_box).performClick();
        a.layoutRemove.performClick();
        Community.await(() -> a.adapter.getCount() == 1);
        // Hiding the batch-ops bar after a delete returns the screen to normal mode.
        assertEquals(View.GONE, a.layoutBatchOps.getVisibility());

        MsgActivity again = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Community.await(() -> again.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1, again.adapter.getCount());
        assertEquals("欢迎使用", again.messages.get(0).getString("title"));
    }
}
