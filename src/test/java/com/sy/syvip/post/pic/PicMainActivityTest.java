/*
 * Runs the image picker against a fake media store. Media answers every image query with the paths
 * in images, which the @Before step creates as real empty files: four in DCIM and one in Pictures.
 * The test waits for the grid and picks and unpicks images up to the cap of three. It then
 * switches folders through the popup and confirms. At each step it checks the shared
 * PicSelection.selectedImages list and the confirm button's counter.
 */
package com.sy.syvip.post.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.syvip.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PicMainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    static String[] images;

    /** The device's media store, answering the picker's image query. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the _data column, holding the file path, is returned, whatever projection,
            // selection or order is asked for; the picker groups these paths by folder, giving two
            // folders here.
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            for (String path : images) c.addRow(new Object[] {path});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }  // scans find nothing
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void deviceWithTwoImageFolders() throws Exception {
        File dcim = tmp.newFolder("DCIM"), pictures = tmp.newFolder("Pictures");
        // Four files in DCIM, one of them a png, and one in Pictures, so DCIM is the bigger
        // folder.
        for (String n : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.png"}) new File(dcim, n).createNewFile();
        new File(pictures, "e.jpg").createNewFile();
        images = new String[] {dcim + "/a.jpg", dcim + "/b.jpg", dcim + "/c.jpg", dcim + "/d.png", pictures + "/e.jpg"};
        // External storage reads as mounted for the scan.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, "media");
        // Cleared because the selection is a static list that would otherwise carry over from
        // another test.
        PicSelection.selectedImages = null;
    }

    private static void tapImage(GridView grid, int position) {
        // Builds a new cell from the adapter and clicks its image, rather than a laid-out child of
        // the grid, so no layout pass is needed.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
    }

    @Test
    public void scansFoldersPicksUpToThreeSwitchesFolderAndConfirms() throws Exception {
        // as PostViewActivity's PicOpenListener opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicMainActivity.class).putExtra("issingle", false);
        final PicMainActivity activity = Robolectric.buildActivity(PicMainActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.id_gridView);
        // The folder scan is asynchronous; the adapter is set only once the scan is done.
        ImageLoaderTest.waitFor(() -> grid.getAdapter() != null);

        // the biggest folder first, behind the camera tile
        ListAdapter adapter = grid.getAdapter();
        // 5 cells: the camera tile plus DCIM's four files. Item 0 is the tile's marker string, and
        // the later items are file names relative to the folder (see dir below).
        assertEquals(5, adapter.getCount());
        assertEquals("xcs_camera", adapter.getItem(0));
        assertEquals(2, activity.folders.size());

        Button confirm = (Button) activity.findViewById(R.id.button_comfirm);
        tapImage(grid, 0);                                      // the camera, left without a shot
        // Answering the camera intent with RESULT_CANCELED adds nothing to the selection.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("完成0/3", confirm.getText().toString());
        // Picks positions 1 to 4; the cap of three refuses the fourth, so the list holds positions
        // 1, 2 and 3.
        for (int i = 1; i <= 4; i++) tapImage(grid, i);        // the fourth pick is refused
        assertEquals(3, PicSelection.selectedImages.size());
        assertEquals("完成3/3", confirm.getText().toString());
        // Selections are stored as folder path plus file name, so the expected entries are rebuilt
        // from currentFolder.
        String dir = activity.currentFolder.getPath() + "/";
        tapImage(grid, 2);                                      // unpick the second image
        assertEquals(2, PicSelection.selectedImages.size());
        assertFalse(PicSelection.selectedImages.contains(dir + adapter.getItem(2)));
        assertTrue(PicSelection.selectedImages.contains(dir + adapter.getItem(3)));
        assertEquals("完成2/3", confirm.getText().toString());

        // the bottom bar opens the folder list; picking Pictures regrids
        activity.findViewById(R.id.bottom_layout).performClick();
        assertTrue(activity.folderPopup.isShowing());
        ListView folders = (ListView) activity.folderPopup.getContentView().findViewById(R.id.id_list_dir);
        // Row 1 is Pictures. Choosing it closes the popup and regrids to its single image, with no
        // camera tile this time.
        folders.performItemClick(null, 1, 1);
        assertFalse(activity.folderPopup.isShowing());
        assertEquals(1, grid.getAdapter().getCount());
        // The folder label shows the name with a leading slash.
        assertEquals("/Pictures", ((TextView) activity.findViewById(R.id.folder_name_tv)).getText().toString());
        // The selection survives the folder switch: two from DCIM plus one from Pictures makes
        // 3/3.
        tapImage(grid, 0);
        assertEquals("完成3/3", confirm.getText().toString());

        confirm.performClick();
        // Confirming finishes the picker and leaves the three paths in PicSelection for the opener
        // to read when it resumes.
        assertTrue(activity.isFinishing());
        assertEquals(3, PicSelection.selectedImages.size());
    }
}
