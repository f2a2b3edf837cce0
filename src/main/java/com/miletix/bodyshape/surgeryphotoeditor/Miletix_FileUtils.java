package com.miletix.bodyshape.surgeryphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path.
 */
public class Miletix_FileUtils {

	/**
	 * A file Uri gives its path; a content Uri gives the path its provider reports in the
	 * MediaStore data column; anything else, or no reported path, gives null.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file Uri needs no lookup; its path is returned as it stands, even if no such file
		// exists.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (!"content".equalsIgnoreCase(uri.getScheme())) {
			return null;
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		// ContentResolver.query gives null when no provider answers the Uri, and that counts as no
		// path.
		if (cursor == null) {
			return null;
		}
		try {
			int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			// A provider without the data column gives index -1, and an empty result makes
			// moveToFirst false; both give null.
			return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
		} finally {
			cursor.close();
		}
	}
}
