/*
 * Starts the screenshot viewer with a JSON array of two image names, a start index of 1 and a base
 * URL, and checks that the gallery holds both images and selects the given index. It also pins
 * literal resource numbers to the generated R id and string they must equal.
 */
package com.sy.syvip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Gallery;

import com.sy.syvip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotActivityTest {
    @Test
    public void showsTheScreenshotsAndReadsPinnedResources() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class)
                .putExtra("data", "[\"a.png\",\"b.png\"]").putExtra("Indexes", 1).putExtra("url", "http://api.example/img/");
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.image_gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        // The Indexes extra picks the first selected image, so index 1 here is the second of the
        // two.
        assertEquals(1, gallery.getSelectedItemPosition());
        // numbers written in the code keep their values
        assertEquals(2131296497, R.id.home_fragments);
        assertNotNull(activity.getString(2131427359));
        assertEquals(activity.getString(R.string.login_first), activity.getString(2131427359));
    }
}
