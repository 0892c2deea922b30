/*
 * Covers the gift screens reached from a game's detail page. The gift list is tested for paging,
 * pull-to-refresh and claiming from a row. The gift detail page is tested for claiming, showing
 * and copying a code, which is then found again in the wallet's gift box. Each test logs in only
 * after GamesSteps.appStarted, because appStarted leaves the session empty. Claims are checked
 * against the stub server's state as well as the views.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.State;
import backend.StubServerRule;

import com.sy.syvip.AppTestRunner;
import com.sy.syvip.R;
import com.sy.syvip.view.vip.WalletView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class GiftsTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void giftListPagesRefreshesAndOpensAGift() throws Exception {
        // One gift per page, so the first load shows one row and a swipe up adds the next.
        server.state().setPageSize(1);
        Activity home = GamesSteps.appStarted();
        String uid = GamesSteps.logIn(server.state(), "13800000001");
        MainDetailActivity detail = GamesSteps.detail(home, "星际远征");
        // rankLayout opens the game's full gift list.
        detail.rankLayout.performClick();
        GiftActivity gifts = Community.follow(detail, GiftActivity.class);
        GamesSteps.await(() -> gifts.loadingLayout.getVisibility() == View.GONE);
        ListView list = (ListView) gifts.findViewById(R.id.lv_data);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("星际远征", ((TextView) gifts.findViewById(R.id.app_name)).getText().toString());

        GamesSteps.swipeUp(gifts.refreshLayout, list);
        GamesSteps.await(() -> list.getAdapter().getCount() == 2);
        // Back at the top of the list, a finger pulled down 400 pixels, from y 100 to y 500,
        // refreshes. The refresh reloads only the first page, so two rows drop back to one.
        list.setSelection(0);
        long t = SystemClock.uptimeMillis();
        gifts.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gifts.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        gifts.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        GamesSteps.await(() -> list.getAdapter().getCount() == 1);

        // Claims the first gift from its row. The wait needs both the server's code and the row's
        // lq flag, so the dialog read next already holds the code.
        GamesSteps.row(list, 0).findViewById(R.id.exchange_list_item_status).performClick();
        GamesSteps.await(() -> server.state().giftCodeOf(uid, 11) != null && gifts.gameList.optJSONObject(0).optBoolean("lq"));
        assertEquals(server.state().giftCodeOf(uid, 11), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.code_textview)).getText().toString());

        // The same row, tapped outside its status button, opens that gift's detail page.
        list.performItemClick(GamesSteps.row(list, 0), 0, 0);
        GiftDetailActivity gift = Community.follow(gifts, GiftDetailActivity.class);
        assertEquals(11, gift.giftInfo.getInt("id"));
    }

    @Test
    public void giftDetailClaimsOnceShowsAndCopiesTheCodeAfterLogin() throws Exception {
        State state = server.state();
        Activity home = GamesSteps.appStarted();
        String uid = GamesSteps.logIn(state, "13800000002");
        MainDetailActivity detail = GamesSteps.detail(home, "三国战记");
        ListView giftRows = (ListView) detail.findViewById(R.id.detail_pinglun_list);
        giftRows.performItemClick(GamesSteps.row(giftRows, 0), 0, 0);
        GiftDetailActivity gift = Community.follow(detail, GiftDetailActivity.class);
        GamesSteps.await(() -> gift.loadingLayout.getVisibility() == View.GONE);
        assertEquals("三国战记", gift.nameView.getText().toString());

        // Logged out, a claim stops at the login toast and leaves the gift's remaining count at 3.
        GamesSteps.logIn(state, null);
        gift.receiveLabel.performClick();
        assertEquals(gift.getString(R.string.login_hint), GamesSteps.toast());
        assertEquals(3, state.giftRemaining(21));

        GamesSteps.logIn(state, "13800000002");
        // Two taps still take only one code: the remaining count falls from 3 to 2.
        gift.receiveLabel.performClick();
        gift.receiveLabel.performClick();
        // Waits for both the received layout and the progress dialog to close, so the code views
        // are filled before they are read.
        GamesSteps.await(() -> gift.receivedLayout.getVisibility() == View.VISIBLE && !gift.progressDialog.isShowing());
        String code = state.giftCodeOf(uid, 21);
        assertNotNull(code);
        assertEquals(2, state.giftRemaining(21));
        assertEquals(code, gift.codeView.getText().toString());
        assertEquals(code, ((TextView) gift.dialog.findViewById(R.id.gift_number)).getText().toString());

        gift.copyButton.performClick();
        assertEquals(gift.getString(R.string.copy_success), GamesSteps.toast());
        assertEquals(code, gift.getSystemService(ClipboardManager.class).getText().toString());

        // the me tab's wallet page: my gifts
        WalletView wallet = new WalletView(home, null);
        wallet.findViewById(R.id.rl_gift).performClick();
        GiftBoxActivity box = Community.follow(home, GiftBoxActivity.class);
        ListView codes = (ListView) box.findViewById(R.id.lv_giftbox_data);
        GamesSteps.await(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 1);
        codes.performItemClick(GamesSteps.row(codes, 0), 0, 0);
        assertEquals(21, Community.follow(box, GiftDetailActivity.class).giftInfo.getInt("id"));
    }
}
