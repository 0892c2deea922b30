/*
 * Drives a full launch with native graphics on a 360x640 dp xhdpi screen. The guide is marked as
 * seen, and the run waits until the home list shows more than two rows, then another half second.
 * It then walks the decor view tree, printing visible non-empty TextViews, and draws the tree into
 * an ARGB_8888 bitmap written out as PNG.
 */
package com.sy.syvip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.activity.StartActivityTest;
import com.sy.syvip.prefs.AppDataStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: plays the launcher. Starts the stub server, launches StartActivity, waits for
 * the home tab with the server's games, prints the texts shown and saves the window to
 * target/start.png. Not a test (its name doesn't end in Test): run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Starts the server directly rather than through StubServerRule, so no rule sets up or
        // resets its state around this run.
        StubServer.start();
        // a phone with storage and the permissions of the manifest; the guide was seen before
        StartActivityTest.phone();
        // Marks the guide as already shown, so the launch is expected to land on the home tab that
        // the next await polls for.
        new AppDataStore(RuntimeEnvironment.getApplication()).setLeadShown(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartActivityTest.await(() -> {
            ListView list = (ListView) activity.findViewById(R.id.listview);
            // More than two rows is taken as the server's games having arrived in the list.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
        });
        long shown = System.currentTimeMillis();
        // The condition only turns true after 500 ms, but each poll idles the main looper, so
        // image callbacks are delivered in the meantime.
        StartActivityTest.await(() -> System.currentTimeMillis() - shown > 500); // images
        View root = activity.getWindow().getDecorView();
        print(root);
        // setup() has laid out the decor view, so its size is the configured screen in pixels:
        // 720x1280 at xhdpi.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target", "start.png");
        // Creates target when the run starts from a clean tree.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
