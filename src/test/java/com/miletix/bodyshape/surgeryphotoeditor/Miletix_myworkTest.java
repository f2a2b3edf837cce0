/*
 * Robolectric tests of My work and its detail screen, run against real files in Pictures/FUN on
 * external storage. The grid lists the saved pictures and a tap opens one. The detail screen
 * shares the picture's file Uri, and it deletes the file only after a yes in its dialog.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Miletix_myworkTest {

    /** Writes real PNG pictures into Pictures/FUN, as the editor's save does. */
    static File[] savePictures(String... names) throws Exception {
        // Uses the same Pictures/FUN folder that the viewer reads from.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/FUN");
        folder.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // The files hold 8x6 PNG data even when named .jpg. The viewer test checks this
                // size after decoding.
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Returns every file in the folder in the file system's order, including files written
        // earlier in the same test, not only the names just given.
        return folder.listFiles();
    }

    @Test
    public void gridListsSavedPicturesInReverseAndTapOpensThatOne() throws Exception {
        // Position 0 opens listed[2], the last file in listing order, so the grid shows the files
        // in reverse.
        File[] listed = savePictures("1.jpg", "2.jpg", "3.jpg");
        Miletix_mywork mywork = Robolectric.setupActivity(Miletix_mywork.class);
        GridView grid = (GridView) mywork.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(mywork).getNextStartedActivity();
        assertEquals(Miletix_myworknxt.class.getName(), detail.getComponent().getClassName());
        assertEquals(listed[2].getAbsolutePath(), detail.getStringExtra("path"));
        // The chosen path goes both into the "path" extra and into the static Miletix_mywork.path.
        assertEquals(listed[2].getAbsolutePath(), Miletix_mywork.path);
    }

    @Test
    public void noFolderGivesAnEmptyGrid() {
        Miletix_mywork mywork = Robolectric.setupActivity(Miletix_mywork.class);
        // With nothing saved, the adapter still exists and holds no items.
        assertEquals(0, ((GridView) mywork.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    private Miletix_myworknxt openDetail() throws Exception {
        File[] listed = savePictures("1.jpg", "2.jpg");
        // Sets the shared statics that the detail screen is created with, before setupActivity
        // builds it.
        Miletix_mywork.selectedPosition = 0;
        Miletix_mywork.path = listed[1].getAbsolutePath();
        return Robolectric.setupActivity(Miletix_myworknxt.class);
    }

    @Test
    public void shareSendsThePictureFileUri() throws Exception {
        Miletix_myworknxt detail = openDetail();
        detail.findViewById(R.id.button1).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(Miletix_mywork.path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstThenYesRemovesTheFileAndNoKeepsIt() throws Exception {
        Miletix_myworknxt detail = openDetail();
        File picture = new File(Miletix_mywork.path);

        detail.findViewById(R.id.button2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper carries out the work queued by the dialog click before the test
        // checks the file.
        shadowOf(Looper.getMainLooper()).idle();
        // No keeps the file and starts nothing.
        assertTrue(picture.exists());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.button2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes removes the file, goes back to the grid and finishes the detail screen.
        assertFalse(picture.exists());
        Intent mywork = shadowOf(detail).getNextStartedActivity();
        assertEquals(Miletix_mywork.class.getName(), mywork.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
