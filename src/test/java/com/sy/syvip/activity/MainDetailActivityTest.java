/*
 * Checks the game detail page opened from a search. It covers the page's texts, the screenshot
 * viewer, the gift rows and the gift list entry, and then collecting, uncollecting and sharing.
 * Collections are checked in CollectCache, so a toast alone does not pass. Both tests start from
 * GamesSteps.appStarted, which leaves the user logged out.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import backend.StubServerRule;

import com.sy.syvip.R;
import com.sy.syvip.prefs.CollectCache;
import com.sy.syvip.share.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDetailActivityTest {
    @Rule public StubServerRule server = StubServerRule.withFreshState();

    @Test
    public void showsTheGameItsScreenshotsAndGiftsAndOpensThem() throws Exception {
        Activity home = GamesSteps.appStarted();
        GamesSteps.logIn(server.state(), "13800000001");
        MainDetailActivity detail = GamesSteps.detail(home, "星际远征");
        assertEquals("星际远征", detail.nameText.getText().toString());
        assertTrue(detail.updateText.getText().toString().endsWith(" | 策略"));
        assertEquals("指挥舰队探索星系。", detail.descText.getText().toString());
        assertEquals(detail.getString(R.string.download_game), detail.statusText.getText().toString());
        assertEquals(3, detail.infoLayout.getChildCount());
        assertTrue(detail.tagText.getText().toString().matches("VIP可领用\\d+元"));

        // Tapping the second screenshot opens the viewer at position 1 of the game's 3
        // screenshots.
        detail.starImages[1].performClick();
        ScreenshotActivity shots = Community.follow(detail, ScreenshotActivity.class);
        Gallery gallery = (Gallery) shots.findViewById(R.id.image_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getSelectedItemPosition());

        ListView gifts = (ListView) detail.findViewById(R.id.detail_pinglun_list);
        assertEquals(3, gifts.getAdapter().getCount()); // of 4
        assertEquals(View.VISIBLE, detail.rankLayout.getVisibility()); // more than 3 gifts: the gift list entry
        // The second gift row opens the gift whose id is 12.
        gifts.performItemClick(GamesSteps.row(gifts, 1), 1, 1);
        GiftDetailActivity gift = Community.follow(detail, GiftDetailActivity.class);
        assertEquals(12, gift.giftInfo.getInt("id"));
    }

    @Test
    public void collectsUncollectsAndSharesOnceLoggedIn() throws Exception {
        Activity home = GamesSteps.appStarted();
        MainDetailActivity detail = GamesSteps.detail(home, "三国战记");
        CollectCache collects = new CollectCache(detail);

        // Logged out, the favourite button only shows the login toast and stores nothing.
        detail.favImage.performClick();
        assertEquals(detail.getString(R.string.login_hint), GamesSteps.toast());
        assertFalse(collects.hasId(detail.gameJson));

        GamesSteps.logIn(server.state(), "13800000002");
        // Each tap toggles: the first collects, the second uncollects, and CollectCache follows
        // each change.
        detail.favImage.performClick();
        assertEquals("收藏成功", GamesSteps.toast());
        assertTrue(collects.hasId(detail.gameJson));
        detail.favImage.performClick();
        assertEquals("取消收藏", GamesSteps.toast());
        assertFalse(collects.hasId(detail.gameJson));

        detail.shareImage.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }
}
