/*
 * Decodes the picture named by the editor's static savedFileName in Pictures/FUN on external
 * storage and shows it. The name must be set before this screen is created.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

/**
 * Shows the picture that the editor has just saved as Pictures/FUN/savedFileName.
 */
public class Miletix_viewImage extends ActionBarActivity {
	ImageView imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miletix_view_image);
		imageview=(ImageView)findViewById(R.id.imageView1);
		// decodeFile gives null for a missing or unreadable file, and the view is then left empty.
		imageview.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
				+"/Pictures/FUN/"+Miletix_FunMirrorActivity.savedFileName));
	}
}
