/*
 * Checks that the viewer decodes and shows the file in Pictures/FUN named by the editor's
 * savedFileName.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Miletix_viewImageTest {

    @Test
    public void showsTheSavedPicture() throws Exception {
        // A name of digits plus .jpg, the form the editor's save produces.
        Miletix_FunMirrorActivity.savedFileName = "1700000000000.jpg";
        Miletix_myworkTest.savePictures(Miletix_FunMirrorActivity.savedFileName);

        Miletix_viewImage viewer = Robolectric.setupActivity(Miletix_viewImage.class);
        ImageView image = (ImageView) viewer.findViewById(R.id.imageView1);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 8x6 is the size of the bitmap written by savePictures, so the file was decoded and
        // shown.
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
    }
}
