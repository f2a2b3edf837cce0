/*
 * Robolectric tests of the launcher. Each button starts the expected intent, and each picker
 * result opens the editor. The editor is built from that started intent and checked through the
 * bitmap its GPUImage holds. The two static helpers are also used by the editor tests.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Miletix_Main_actTest {

    /** GPUImage refuses to start on a device without OpenGL ES 2. */
    static void declareGlEs2() {
        // reqGlEsVersion keeps the major version in its upper 16 bits, so this value declares GL
        // ES 2.0.
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        // Robolectric's activity manager shadow reports this configuration, so a device check done
        // through the activity manager sees GL ES 2 support.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * GPUImageView gives no getter for the image it is showing, so this reads GPUImage's private
     * currentBitmap field by reflection.
     */
    static Bitmap shownBitmap(GPUImageView view) throws Exception {
        Field field = GPUImage.class.getDeclaredField("currentBitmap");
        field.setAccessible(true);
        return (Bitmap) field.get(view.getGPUImage());
    }

    @Before
    public void setUp() {
        declareGlEs2();
    }

    @Test
    public void galleryPickOpensEditorWithFittedImageAndCancelStartsNothing() throws Exception {
        Miletix_Main_act main = Robolectric.setupActivity(Miletix_Main_act.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result with no intent must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // A real 400x200 PNG in the cache directory gives the editor a wide file to decode from a
        // file Uri.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        File file = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);

        main.findViewById(R.id.gallery).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(Miletix_FunMirrorActivity.class.getName(), editor.getComponent().getClassName());

        Miletix_FunMirrorActivity activity = Robolectric.buildActivity(Miletix_FunMirrorActivity.class, editor).setup().get();
        Bitmap shown = shownBitmap((GPUImageView) activity.findViewById(R.id.image));
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The shown bitmap is exactly as wide as the screen and no taller than it, so the picture
        // is scaled to fit the screen.
        assertEquals(screen.widthPixels, shown.getWidth());
        assertTrue(shown.getHeight() <= screen.heightPixels);
    }

    @Test
    public void cameraPhotoIsShownAsItIsAndMyWorkOpensTheGrid() throws Exception {
        // Starting with 10 shows that the camera result sets imageSource back to 0, so the bitmap
        // is shown instead of a Uri.
        Miletix_Main_act.imageSource = 10;
        Miletix_Main_act main = Robolectric.setupActivity(Miletix_Main_act.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.camera).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = shadow.getNextStartedActivity();
        Miletix_FunMirrorActivity activity = Robolectric.buildActivity(Miletix_FunMirrorActivity.class, editor).setup().get();
        // assertSame checks that the camera bitmap is shown as the same object, not as a decoded
        // or scaled copy.
        assertSame(photo, shownBitmap((GPUImageView) activity.findViewById(R.id.image)));

        main.findViewById(R.id.mywork).performClick();
        assertEquals(Miletix_mywork.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
