/*
 * Launches the editor with a photo from the gallery or the camera, or opens My work. Both pickers
 * are started for a result, and onActivityResult puts the returned image into the public statics
 * and sets imageSource before it starts the editor. The editor gets no extras, so these statics
 * are the only way the picture reaches it.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Launcher: picks a photo from the gallery or the camera for the editor, or opens My work.
 */
public class Miletix_Main_act extends ActionBarActivity {

	/**
	 * These request codes tell onActivityResult which picker a result came from.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK_IMAGE = 2;

	// Read by Miletix_FunMirrorActivity.setImage(): 10 means decode selectedImage, else show bitmap.
	public static int imageSource;
	/**
	 * Only a gallery result sets this, and a camera result leaves it unchanged.
	 */
	public static Uri selectedImage;
	/**
	 * Holds the image the camera returned in its "data" extra.
	 */
	public static Bitmap bitmap;

	Button gallery,camera,mywork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miletix_main);
		gallery=(Button)findViewById(R.id.gallery);
		camera=(Button)findViewById(R.id.camera);
		mywork=(Button)findViewById(R.id.mywork);
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Intent.ACTION_PICK);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(i, REQUEST_PICK_IMAGE);
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No output Uri is passed, so the camera app returns only a small bitmap in the
				// "data" extra.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			}
		});
		mywork.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Miletix_Main_act.this, Miletix_mywork.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without an intent starts nothing, and the statics keep
		// their earlier values.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// A gallery result without a Uri, or a camera result without extras, falls through to the
		// return below, so the editor opens only when one branch has set its image.
		if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
			selectedImage = data.getData();
			imageSource = 10;
		} else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
			imageSource = 0;
		} else {
			return;
		}
		startActivity(new Intent(this, Miletix_FunMirrorActivity.class));
	}
}
