package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class Miletix_FileUtilsTest {

    @Test
    public void editorTakesAPickedFileAndSetsImageAndFilter() throws Exception {
        Miletix_Main_actTest.declareGlEs2();
        Miletix_Main_act.boolimg = 0;
        Miletix_Main_act.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Miletix_FunMirrorActivity editor = Robolectric.setupActivity(Miletix_FunMirrorActivity.class);
        File picked = Miletix_myworkTest.savePictures("picked.jpg")[0];

        editor.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        GPUImageView view = (GPUImageView) editor.findViewById(R.id.image);
        assertTrue(view.getFilter() instanceof GPUImageBulgeDistortionFilter);
        assertSame(Miletix_Main_act.bitmap, Miletix_Main_actTest.shownBitmap(view));
        assertEquals(picked.getAbsolutePath(), Miletix_FileUtils.getPath(editor, Uri.fromFile(picked)));
    }

    @Test
    public void contentUriGivesTheReportedPathOrNull() {
        ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
                if (uri.getPath().equals("/7")) cursor.addRow(new Object[] {"/sdcard/Pictures/7.jpg"});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/Pictures/7.jpg", Miletix_FileUtils.getPath(context, Uri.parse("content://media.test/7")));
        assertNull(Miletix_FileUtils.getPath(context, Uri.parse("content://media.test/8")));
    }
}
