/*
 * Follows the pay screen's close image into XcsWebActivity and checks that the help URL is loaded
 * and that the stub server's page contains the close link. It then reports a load error so that
 * the bundled jz.html asset is shown. Finally, it checks that a link ending in closejzimg.rar
 * finishes the activity while another .rar link does not.
 */
package com.seldalio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import backend.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XcsWebActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void loadsTheHelpPageShowsTheErrorPageAndClosesOnItsCloseLink() throws Exception {
        XcsPayActivity pay = Robolectric.buildActivity(XcsPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XcsPayActivity.class).putExtra("amount", 6)).setup().get();
        // The close image starts the help page; the intent it sent is reused to build the web
        // activity, as the system would.
        pay.closeImage.performClick();
        Intent help = shadowOf(pay).getNextStartedActivity();
        XcsWebActivity web = Robolectric.buildActivity(XcsWebActivity.class, help).setup().get();

        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals("http://game.example/Games/help", url);
        // The page is fetched from the stub server itself to confirm that it links to
        // /closejzimg.rar.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("/closejzimg.rar"));
        }
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // Any received error makes the client switch the WebView to the asset page.
        client.onReceivedError(web.webView, -2, "offline", url);
        assertEquals("file:///android_asset/jz.html", shadowOf(web.webView).getLastLoadedUrl());
        try (InputStream in = web.getAssets().open("jz.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("href=\"closejzimg.rar\""));
        }
        client.shouldOverrideUrlLoading(web.webView, "http://game.example/backwall.rar");
        // A different .rar link is not treated as the close link, so the page stays open.
        assertFalse(web.isFinishing());
        client.shouldOverrideUrlLoading(web.webView, "file:///android_asset/closejzimg.rar");
        assertTrue(web.isFinishing());
    }
}
