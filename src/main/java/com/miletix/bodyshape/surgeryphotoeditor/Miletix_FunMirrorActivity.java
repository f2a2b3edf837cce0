/*
 * Shows a picked photo in a GPU image view and bends it with one distortion filter at a time. Each
 * control builds a new filter object and sets it on the view: touch moves the centre, pinch
 * changes the strength, two sliders set the bulge radius and scale, and the menu switches the
 * filter type. Touch position (kept as 0..1 fractions), mScaleFactor and the static bulge values
 * are shared by all these paths, so every rebuild keeps the parts it does not change. The image is
 * reloaded from Miletix_Main_act on each resume. Saving writes the filtered picture and opens the
 * viewer two seconds later.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@SuppressLint("NewApi")
public class Miletix_FunMirrorActivity extends AppCompatActivity implements GPUImageView.OnPictureSavedListener {

    /**
     * Compared with requestCode in onActivityResult; the KITKAT code marks a document pick whose
     * permission is also persisted.
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_PICK_IMAGE_KITKAT = 3;
    private static final int REQUEST_CAMERA = 1;

    /**
     * Start value of mScaleFactor, and the value it goes back to whenever a menu filter is chosen.
     */
    public static final float DEFAULT_SCALE_FACTOR = .25f;

    private GPUImageView mGPUImageView;
    private GPUImageFilter mFilter;

    ImageButton shareButton,saveButton,resetFilterButton,backButton;
    private ScaleGestureDetector mScaleDetector;

    private static final int INVALID_POINTER_ID = -1;

    private float mPosX;
    private float mPosY;

    // The ‘active pointer’ is the one currently moving our object.
    private int mActivePointerId = INVALID_POINTER_ID;
    private String mCurrentImagePath = null;
    /**
     * Filter centre as a fraction of the view size, where 0.5 is the middle; every filter rebuild
     * that does not take a new centre reads these.
     */
    private float mLastTouchX = .5f;
    private float mLastTouchY = .5f;
    /**
     * Strength given to the swirl, dent, tall and far filters; each pinch multiplies it and then
     * clamps it to 0.10..0.75.
     */
    private float mScaleFactor = DEFAULT_SCALE_FACTOR;

    Bitmap sourceBitmap;
    public static Bitmap bm;
    TextView bulgeValueText,distortionValueText;
    int bulgeProgress,distortionProgress;
    Bitmap resizedBitmap;
    Toolbar tool;
    /**
     * Set only by the two sliders and reused by updateFilterCenter and updateFilterScale, so a
     * moved or pinched bulge keeps the slider values; being static, they carry over to the next
     * instance.
     */
    public static float bulgeRadius,bulgeScale;
    SeekBar bulgeSeekBar,distortionSeekBar;
    Handler handler;
    Runnable runnable;
    boolean isFirstRun= true;
    LinearLayout controlLayout;
    RelativeLayout rootLayout;
    String path;
    File myDir;
    String fileName;
    InterstitialAd entryInterstitialAd;
    /**
     * Millisecond-timestamp name given to the last save, public so other screens can read it.
     */
    public static String savedFileName;
    public static Bitmap bmp1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miletix_activity_fun_mirror);

        // The interstitial starts loading here so that it may be ready by the time save or back
        // checks isLoaded.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        tool=(Toolbar)findViewById(R.id.toolbar);
        mGPUImageView = (GPUImageView) findViewById(R.id.image);
        shareButton = (ImageButton) findViewById(R.id.button1);
        saveButton =(ImageButton) findViewById(R.id.button2);
        resetFilterButton = (ImageButton) findViewById(R.id.button3);
        backButton= (ImageButton) findViewById(R.id.button0);
        bulgeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        distortionSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        bulgeValueText = (TextView) findViewById(R.id.txt2);
        distortionValueText = (TextView) findViewById(R.id.txt4);
        controlLayout=(LinearLayout)findViewById(R.id.ll1);
        handler= new Handler();
        // Until a slider or menu item replaces it, this bulge uses the library's default
        // parameters.
        mFilter = new GPUImageBulgeDistortionFilter();
        // Gets every touch event from onTouchEvent and reports pinches to ScaleListener.
        mScaleDetector = new ScaleGestureDetector(getBaseContext(), new ScaleListener());


        // The labels match the progress values set below, because those calls run before the
        // listeners are attached and so never reach onProgressChanged.
        bulgeValueText.setText(Integer.toString(20));
        distortionValueText.setText(Integer.toString(50));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The save runs in the background with an empty callback; the toast, ad and
                // delayed viewer start do not wait for it.
                saveImage();

                runnable = new Runnable() {
                    public void run() {
                        Intent i=new Intent(Miletix_FunMirrorActivity.this, Miletix_viewImage.class);
                        startActivity(i);
                        finish();
                    }
                };
                // After 2000 ms the viewer opens and this activity finishes, even if the ad is
                // still on screen.
                handler.postDelayed(runnable, 2000);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });
        // Set before the listener exists, so bulgeRadius keeps its static value (0 on first use)
        // until the user drags.
        bulgeSeekBar.setProgress(20);
        bulgeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                bulgeProgress = progress;
                bulgeValueText.setText(Integer.toString(bulgeProgress));

                // Small values are doubled: progress 5 gives 0.10 and 10 gives 0.20, while 11
                // gives 0.11 and 100 gives 1.0.
                if (progress<=10){
                    bulgeRadius = (float) (2*(progress*0.01));
                }else
                {
                    bulgeRadius = (float) (progress*0.01);
                }
                // The bulge slider always uses a scale of 0.5 here, not bulgeScale, with the
                // centre at the last touch.
                mFilter = new GPUImageBulgeDistortionFilter(bulgeRadius,
                        0.5f, new PointF(mLastTouchX, mLastTouchY));
                mGPUImageView.setFilter(mFilter);

            }
        });

        distortionSeekBar.setProgress(50);
        distortionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                distortionProgress = progress;
                // The label counts from 50: progress 30 shows -30, 50 shows 0 and 80 shows 30.
                if (progress<50){
                    distortionValueText.setText(Integer.toString(-distortionProgress));
                }
                else {
                    distortionValueText.setText(Integer.toString(distortionProgress-50));
                }

                // Worked values: progress 80 gives 0.40 and 50 gives 0.25, while 30 gives -0.30;
                // progress 0 gives 0.
                if (progress>=50) {
                    bulgeScale = (float) (progress * 0.005);
                }else
                    bulgeScale = (float) -(progress * 0.01);
                mFilter = new GPUImageBulgeDistortionFilter(bulgeRadius,
                        bulgeScale, new PointF(mLastTouchX, mLastTouchY));
                mGPUImageView.setFilter(mFilter);
            }
        });

        resetFilterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Reset always goes back to a bulge, whatever filter is current, with
                    // mScaleFactor as radius and 0.5 as scale at the last touch.
                    mFilter = new GPUImageBulgeDistortionFilter(mScaleFactor, .5f,
                            new PointF(mLastTouchX, mLastTouchY));
                    mGPUImageView.setFilter(mFilter);
            }
        });
    }

    @Override
    public void onResume() {
        Log.i("MainActivity", "onResume");
        super.onResume();
        // Resumes GL rendering and reloads the image each time the screen comes back.
        if(mGPUImageView != null) {
            mGPUImageView.onResume();
            setImage();
        }
    }
    /**
     * Returns the layout's drawing cache; caching stays enabled after the call.
     */
    private Bitmap ConvertToBitmap(LinearLayout linearLayout) {
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
        return linearLayout.getDrawingCache();
    }
    private void saveImage()
    {
        savedFileName=System.currentTimeMillis()+".jpg";
        // Saves the filtered frame under the "FUN" picture folder; this activity is the listener
        // for the save result.
        mGPUImageView.saveToPictures("FUN", savedFileName,
                this);
        Toast.makeText(this, "Save image Successfully", Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    public String saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + "/FUN");
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".PNG";

        try

        {
            FileOutputStream out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        catch (
                IOException e
                )

        {
            e.printStackTrace();
        }
        // From API 19 on, the scan is asked for the new file; older versions get a media-mounted
        // broadcast for all external storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(filePath));
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        }else{
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
        }
        // Also kept in the path field as the last written file.
        path=filePath;
        return path;
    }
    @Override
    public void onPause() {
        Log.i("MainActivity", "onPause");
        // Stops GL rendering before the activity pauses.
        if(mGPUImageView != null)
            mGPUImageView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled; both pick codes read the uri from data.
        if (resultCode == RESULT_OK && data != null) {
            Uri originalUri = null;
            if (requestCode == REQUEST_PICK_IMAGE) {
                originalUri = data.getData();

            } else if (requestCode == REQUEST_PICK_IMAGE_KITKAT) {
                originalUri = data.getData();
                // Keeps read and write access to the picked document after the app restarts.
                getContentResolver().takePersistableUriPermission(originalUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            Log.i("MainActivity", "originalUri:" + originalUri.toString());
            // setImage only logs this path; it takes the image itself from Miletix_Main_act.
            mCurrentImagePath = Miletix_FileUtils.getPath(
                    this.getApplicationContext(),
                    originalUri);
            Log.i("MainActivity", "mCurrentImagePath:" + mCurrentImagePath);
            setImage();
            // Puts the current filter back on the reloaded image and asks for a new frame.
            mGPUImageView.setFilter(mFilter);
            mGPUImageView.requestRender();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each item builds its filter from the current mScaleFactor and the last touch, except
        // mirror, whose centre is fixed at (0.4, 0.5), and far, whose centre is fixed at (0.5,
        // 0.5). An unmatched id keeps the old filter.
        if (item.getItemId() == R.id.menu_dent) {
            mFilter = new Miletix_GPUImageDentDistortionFilter(mScaleFactor,.5f,
                    new PointF(mLastTouchX, mLastTouchY));
        } else if (item.getItemId() == R.id.menu_tall) {
            mFilter = new Miletix_GPUImageTallDistortionFilter(mScaleFactor,.5f,
                    new PointF(mLastTouchX, mLastTouchY));
        } else if (item.getItemId() == R.id.menu_swirl) {
            mFilter = new GPUImageSwirlFilter(mScaleFactor, .25f,
                    new PointF(mLastTouchX, mLastTouchY));
        } else if (item.getItemId() == R.id.menu_mirror) {
            mFilter = new
                    Miletix_GPUImageMirrorDistortionFilter(new PointF(.4f,.5f));
        }
        else if (item.getItemId() == R.id.menu_far) {
            mFilter = new Miletix_GPUImageFarDistortionFilter(mScaleFactor,.5f, new PointF(.5f,.5f));
        }
        // Reset after building, so the new filter keeps the old strength but the next pinch starts
        // again from 0.25.
        mScaleFactor = DEFAULT_SCALE_FACTOR;
        mGPUImageView.setFilter(mFilter);
        return true;
    }

    /**
     * Turns pixels into fractions and rebuilds the current filter type with the new centre: in a
     * view 1080 pixels wide, gx 540 gives 0.5. A filter of any other type is set again unchanged.
     */
    private void updateFilterCenter(final float gx, final float gy) {
        final float x = gx / mGPUImageView.getWidth();
        final float y = gy / mGPUImageView.getHeight();
        if (mFilter instanceof GPUImageSwirlFilter) {
            mFilter = new GPUImageSwirlFilter(mScaleFactor, .25f,
                    new PointF(x, y));
        } else if (mFilter instanceof GPUImageBulgeDistortionFilter) {
            // The bulge keeps its slider values and takes only the new centre, so a
            // pinch does not change it.
            mFilter = new GPUImageBulgeDistortionFilter(bulgeRadius,
                    bulgeScale, new PointF(x, y));
        } else if (mFilter instanceof Miletix_GPUImageDentDistortionFilter) {
            mFilter = new Miletix_GPUImageDentDistortionFilter(mScaleFactor,.5f,
                    new PointF(x, y));
        } else if (mFilter instanceof Miletix_GPUImageTallDistortionFilter) {
            mFilter = new Miletix_GPUImageTallDistortionFilter(mScaleFactor,.5f,
                    new PointF(x, y));
        } else if(mFilter instanceof Miletix_GPUImageMirrorDistortionFilter) {
            mFilter = new Miletix_GPUImageMirrorDistortionFilter(new PointF(x,y));
        }
        else if (mFilter instanceof Miletix_GPUImageFarDistortionFilter) {
            mFilter = new Miletix_GPUImageFarDistortionFilter(mScaleFactor,.5f, new PointF(x,y));
        }
        mGPUImageView.setFilter(mFilter);
        mGPUImageView.requestRender();
    }

    /**
     * Rebuilds the current filter with the new strength at the stored centre. A bulge ignores the
     * argument and keeps the slider values; mirror and any unlisted type are set again unchanged.
     */
    private void updateFilterScale(final float scale) {
        if (mFilter instanceof GPUImageSwirlFilter) {
            mFilter = new GPUImageSwirlFilter(scale, .25f, new PointF(mLastTouchX,
                    mLastTouchY));
        } else if (mFilter instanceof GPUImageBulgeDistortionFilter) {
            mFilter = new GPUImageBulgeDistortionFilter(bulgeRadius,
                    bulgeScale, new PointF(mLastTouchX, mLastTouchY));
        } else if (mFilter instanceof Miletix_GPUImageDentDistortionFilter) {
            mFilter = new Miletix_GPUImageDentDistortionFilter(scale,.5f, new PointF(mLastTouchX,
                    mLastTouchY));
        } else if (mFilter instanceof Miletix_GPUImageTallDistortionFilter) {
            mFilter = new Miletix_GPUImageTallDistortionFilter(scale,.5f, new PointF(mLastTouchX,
                    mLastTouchY));
        }
        else if (mFilter instanceof Miletix_GPUImageFarDistortionFilter) {
            mFilter = new Miletix_GPUImageFarDistortionFilter(scale,.5f, new PointF(mLastTouchX,
                    mLastTouchY));
        }
        mGPUImageView.setFilter(mFilter);
        mGPUImageView.requestRender();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Fed first, so isInProgress below already reflects a pinch that starts in this event.
        mScaleDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // The last touch point is kept as a 0..1 fraction of the view, the centre space that
            // the menu, the sliders and the pinch hand to the filters; on down it is unshifted.
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();

                mLastTouchX = x / mGPUImageView.getWidth();
                mLastTouchY = y / mGPUImageView.getHeight();
                // Save the ID of this pointer.
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // The active pointer's index is looked up on each move because indices can change
                // as other fingers go down or up.
                final float x = ev.getX(pointerIndex);
                // The 150-pixel offset shifts the touch point upward before it becomes the filter
                // centre.
                final float y = ev.getY(pointerIndex)-150;

                // Only move if the ScaleGestureDetector isn't processing a
                // gesture.
                if (!mScaleDetector.isInProgress()) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    mPosX += dx;
                    mPosY += dy;

                    // updateFilterCenter gets shifted pixels: y 650 in a view 1000 high becomes
                    // 500, then 0.5.
                    updateFilterCenter(x, y);
                }

                // Stored even while pinching, so scale updates use the latest finger position as
                // centre.
                mLastTouchX = x / mGPUImageView.getWidth();
                mLastTouchY = y / mGPUImageView.getHeight();
                break;
            }
            case MotionEvent.ACTION_UP: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the finger that lifted is taken from the action's pointer-index
                // bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newPointerIndex) / mGPUImageView.getWidth();
                    mLastTouchY = (ev.getY(newPointerIndex)-150) / mGPUImageView.getHeight();
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Returns true so that the activity consumes every touch event.
        return true;
    }

    /**
     * createTempFile adds random characters between the "JPEG_" timestamp prefix and ".jpg", and
     * creates an empty file in the public Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        return image;
    }
    private void sendMessage() {
        // Shares a text link to the app's store page, built from the package name, through a
        // chooser; the image is not attached.
        String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }
    private void displayErrorAlert(String errorMessage) {
        // The Ok button uses a listener that does nothing, so clicking it just closes the dialog.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage(errorMessage);
        alertbox.setTitle("Error");
        alertbox.setNeutralButton("Ok", new ErrorAlertListener());
        alertbox.show();
    }
    class ErrorAlertListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface arg0, int arg1) {

        }
    }

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(final ScaleGestureDetector detector) {
            // Worked values: 0.25 times 1.5 gives 0.375, while 0.6 times 1.5 gives 0.9, which is
            // clamped to 0.75.
            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(0.10f, Math.min(mScaleFactor, 0.75f));
            updateFilterScale(mScaleFactor);
            return true;
        }
    }
    private void setImage() {
        Log.i("MainActivity", "mCurrentImagePath:" + mCurrentImagePath);

        // The value 10 of Miletix_Main_act.imageSource selects loading from
        // Miletix_Main_act.selectedImage; any other value shows Miletix_Main_act.bitmap as it is.
        if (Miletix_Main_act.imageSource == 10) {
            try {
                sourceBitmap = MediaStore.Images.Media.
                        getBitmap(this.getContentResolver(), Miletix_Main_act.selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // sourceBitmap stays null if loading failed, and then nothing is shown.
            if (sourceBitmap != null) {
                // Scaled to fit the screen, then centred inside the view without cropping.
                resizedBitmap = bitmapResize();
                mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                mGPUImageView.setImage(resizedBitmap);
            }
        } else {

            mGPUImageView
                    .setImage(Miletix_Main_act.bitmap);
        }
    }
    private float getAspectRatio(final Uri uri) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            mGPUImageView.setMinimumWidth(imageWidth);
            mGPUImageView.setMinimumHeight(imageHeight);
            return (float) imageWidth / imageHeight;

        }

    /**
     * Fits sourceBitmap, which must not be null, inside the full display size while keeping its
     * aspect ratio, using integer arithmetic. A 4000x3000 image on a 1080x1920 screen becomes
     * 1080x810. A 3000x4000 image first becomes 1440x1920, which is too wide, so it ends as
     * 1080x1440.
     */
    public Bitmap bitmapResize() {

        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int layoutheight = displayMetrics.heightPixels;
        int layoutwidth = displayMetrics.widthPixels;

        int newwidth = 0;
        int newheight = 0;

        int imagewidth = sourceBitmap.getWidth();
        int imageheight = sourceBitmap.getHeight();

        if (imagewidth >= imageheight) {
            newwidth = layoutwidth;
            newheight = (newwidth * imageheight) / imagewidth;
            if (newheight > layoutheight) {
                newwidth = (layoutheight * newwidth) / newheight;
                newheight = layoutheight;
            }

        } else {

            newheight = layoutheight;
            newwidth = (newheight * imagewidth) / imageheight;

            if (newwidth > layoutwidth) {
                newheight = (newheight * layoutwidth) / newwidth;
                newwidth = layoutwidth;
            }

        }

        return Bitmap.createScaledBitmap(sourceBitmap, newwidth,
                newheight, true);
    }

        // Crops the centered square with the shorter side's length.
        private Bitmap cropToSquare(Bitmap bitmap){
            // For 1080x810 the crop starts at x = 540 - 405 = 135 and is 810 pixels on each side.
            return bitmap.getWidth() >= bitmap.getHeight()
                    ? Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0,
                            bitmap.getHeight(), bitmap.getHeight())
                    : Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                            bitmap.getWidth(), bitmap.getWidth());
        }

    @Override
    public void onPictureSaved(final Uri uri) {
    }
    @Override
    public void onBackPressed() {
        // The parent call finishes the activity first; the ad, if loaded, is shown afterwards.
        super.onBackPressed();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

}
