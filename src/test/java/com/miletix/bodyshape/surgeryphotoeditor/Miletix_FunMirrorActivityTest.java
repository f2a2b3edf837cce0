/*
 * Robolectric tests of the editor screen, each started on a 40x30 bitmap. They drive the sliders,
 * the menu, touch and pinch input, a picker result and the share and save buttons. Checks go
 * through the filter the GPUImageView holds, whose private radius, scale and center fields are
 * read by reflection, and through the shared statics.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Miletix_FunMirrorActivityTest {
    private Miletix_FunMirrorActivity activity;
    private GPUImageView view;

    @Before
    public void setUp() {
        // The GL ES 2 declaration must come before the activity is created. imageSource 0 together
        // with a bitmap makes the editor show that bitmap instead of decoding a Uri.
        Miletix_Main_actTest.declareGlEs2();
        Miletix_Main_act.imageSource = 0;
        Miletix_Main_act.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        activity = Robolectric.setupActivity(Miletix_FunMirrorActivity.class);
        view = (GPUImageView) activity.findViewById(R.id.image);
    }

    /**
     * Walks up the superclass chain until some class declares the field. This reaches fields
     * declared in the distortion base class and in GPUImage's own filters.
     */
    private static Object field(Object filter, String name) throws Exception {
        Class<?> type = filter.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(filter);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * Sends the event to the activity's onTouchEvent directly, not to a view, so x and y are given
     * in the activity's coordinates.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Bulge progress 10 gives radius 0.2 while 11 gives 0.11, which pins where the mapping
     * changes. Distortion 49 shows "-49" with scale -0.49, and 80 shows "30" with scale 0.4.
     */
    @Test
    public void slidersSetLabelsAndBulgeValuesAcrossTheirBranchPoints() throws Exception {
        SeekBar bulge = (SeekBar) activity.findViewById(R.id.seekBar);
        SeekBar distortion = (SeekBar) activity.findViewById(R.id.seekBar2);
        TextView bulgeText = (TextView) activity.findViewById(R.id.txt2);
        TextView distortionText = (TextView) activity.findViewById(R.id.txt4);

        bulge.setProgress(10);
        assertEquals("10", bulgeText.getText().toString());
        assertEquals(0.2f, Miletix_FunMirrorActivity.bulgeRadius, 1e-6);
        bulge.setProgress(11);
        assertEquals(0.11f, Miletix_FunMirrorActivity.bulgeRadius, 1e-6);

        distortion.setProgress(49);
        assertEquals("-49", distortionText.getText().toString());
        assertEquals(-0.49f, Miletix_FunMirrorActivity.bulgeScale, 1e-6);
        distortion.setProgress(80);
        assertEquals("30", distortionText.getText().toString());
        assertEquals(0.4f, Miletix_FunMirrorActivity.bulgeScale, 1e-6);
        // The current filter carries both slider values, including the radius left by the earlier
        // bulge change.
        assertEquals(0.4f, (Float) field(view.getFilter(), "scale"), 1e-6);
        assertEquals(0.11f, (Float) field(view.getFilter(), "radius"), 1e-6);

        // After the swirl filter is picked, button3 puts a bulge filter back on the view.
        activity.onOptionsItemSelected(new RoboMenu(activity).add(0, R.id.menu_swirl, 0, "swirl"));
        activity.findViewById(R.id.button3).performClick();
        assertTrue(view.getFilter() instanceof GPUImageBulgeDistortionFilter);
    }

    @Test
    public void menuChoicesSetTheirFiltersOnTheView() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        int[] ids = {R.id.menu_dent, R.id.menu_tall, R.id.menu_swirl, R.id.menu_mirror, R.id.menu_far};
        Class<?>[] filters = {Miletix_GPUImageDentDistortionFilter.class, Miletix_GPUImageTallDistortionFilter.class,
                GPUImageSwirlFilter.class, Miletix_GPUImageMirrorDistortionFilter.class, Miletix_GPUImageFarDistortionFilter.class};
        // Exactly five menu items exist. assertSame on the class checks the exact class, not a
        // subclass.
        assertEquals(ids.length, menu.size());
        for (int i = 0; i < ids.length; i++) {
            activity.onOptionsItemSelected(menu.findItem(ids[i]));
            assertSame(filters[i], view.getFilter().getClass());
        }
    }

    @Test
    public void dragMovesTheFilterCentreAndMenuKeepsIt() throws Exception {
        activity.onOptionsItemSelected(new RoboMenu(activity).add(0, R.id.menu_dent, 0, "dent"));
        GPUImageFilter before = view.getFilter();
        // A touch at a quarter of the width and 150 pixels below mid-height must map to the center
        // (0.25, 0.5). This pins that the activity maps that touch to y 0.5.
        float x = view.getWidth() / 4f, y = 150 + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);

        // A drag puts a new filter instance on the view, not a changed old one.
        assertNotSame(before, view.getFilter());
        assertTrue(view.getFilter() instanceof Miletix_GPUImageDentDistortionFilter);
        assertEquals(new PointF(0.25f, 0.5f), field(view.getFilter(), "center"));

        activity.onOptionsItemSelected(new RoboMenu(activity).add(0, R.id.menu_tall, 0, "tall"));
        // Choosing another filter from the menu keeps the dragged center.
        assertEquals(new PointF(0.25f, 0.5f), field(view.getFilter(), "center"));
    }

    /**
     * Builds a two-pointer event with the pointers placed evenly around x 160 at y 300, so the
     * span between them is twice halfSpan.
     */
    private void pinch(int action, float halfSpan) {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[0].id = 0;
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 160 - halfSpan;
        coords[1].x = 160 + halfSpan;
        coords[0].y = coords[1].y = 300;
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchScalesTheFilterWithinItsLimits() throws Exception {
        activity.onOptionsItemSelected(new RoboMenu(activity).add(0, R.id.menu_dent, 0, "dent"));
        touch(MotionEvent.ACTION_DOWN, 110, 300);
        // The pointer index shifted into the action marks pointer 1 as the one going down, which
        // starts the pinch at a span of 100.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        pinch(MotionEvent.ACTION_MOVE, 150);
        pinch(MotionEvent.ACTION_MOVE, 1500);
        // Spans of 300 and then 3000 stop the radius at 0.75.
        assertEquals(0.75f, (Float) field(view.getFilter(), "radius"), 1e-6);
        pinch(MotionEvent.ACTION_MOVE, 100);
        // Going back to a span of 200 gives radius 0.10.
        assertEquals(0.10f, (Float) field(view.getFilter(), "radius"), 1e-6);
    }

    @Test
    public void pickedFileResultSetsImageAndFilter() throws Exception {
        File picked = Miletix_myworkTest.savePictures("picked.jpg")[0];

        // Request code 2 with a file Uri gives a bulge filter. The view keeps showing the same
        // bitmap object from Main_act.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(view.getFilter() instanceof GPUImageBulgeDistortionFilter);
        assertSame(Miletix_Main_act.bitmap, Miletix_Main_actTest.shownBitmap(view));
        // A file Uri goes back to its absolute path through the file branch of getPath.
        assertEquals(picked.getAbsolutePath(), Miletix_FileUtils.getPath(activity, Uri.fromFile(picked)));
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        activity.findViewById(R.id.button1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text ends with the app's own package id, sent inside a chooser as text/plain.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }

    @Test
    public void saveToastsThenOpensTheViewerTwoSecondsLater() {
        activity.findViewById(R.id.button2).performClick();
        assertEquals("Save image Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(Miletix_FunMirrorActivity.savedFileName.matches("\\d+\\.jpg"));
        // The toast and the timestamp-style name come right away, but the viewer does not open
        // yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Running the main looper forward two seconds runs the delayed start: the viewer opens and
        // the editor finishes.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Miletix_viewImage.class.getName(), viewer.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
