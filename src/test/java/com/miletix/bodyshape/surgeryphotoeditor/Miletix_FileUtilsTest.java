/*
 * Registers a content provider with Robolectric under the authority media.test and checks the
 * content-Uri branch of getPath: a returned row gives its DATA value, and an empty cursor gives
 * null.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class Miletix_FileUtilsTest {

    @Test
    public void contentUriGivesTheReportedPathOrNull() {
        // Every query gets a cursor with a DATA column, but only path /7 adds a row. Path /8
        // therefore gets an empty cursor, whose moveToFirst fails.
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
        // The path comes straight from the provider's row; getPath does not read it from the Uri.
        assertEquals("/sdcard/Pictures/7.jpg", Miletix_FileUtils.getPath(context, Uri.parse("content://media.test/7")));
        // The column exists but there is no row, so this checks the moveToFirst side of the null
        // case.
        assertNull(Miletix_FileUtils.getPath(context, Uri.parse("content://media.test/8")));
    }
}
