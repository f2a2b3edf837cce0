/*
 * Shows the images saved under Pictures/FUN on external storage as a grid and opens the tapped one
 * in Miletix_myworknxt. onCreate calls getFromSdcard to fill photo with the folder's paths in
 * reverse listFiles order, decodes each path into the static bit array, and hands that array to
 * GalleryAdapter. An item click stores the position, bitmap and path in static fields before
 * starting the next activity, which reads them from there. Interstitial and banner ads are
 * requested on creation, and the interstitial is shown on back if it has loaded.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Miletix_mywork extends ActionBarActivity {
	GridView gridview;
	ImageButton backButton;
	String[] photo=null;
	int width,twidth;
	ArrayList<String> fileNames = new ArrayList<String>();
	File[] listFile  = null;
	public static Bitmap [] bit=null;
	public static  int selectedPosition;
	public static Bitmap selectedBitmap;
	
	public static  String  path;
	Bitmap  bitimg;
	static int GET_OK=1;
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.miletix_mywork);
		
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		AdView banAdView = (AdView)findViewById(R.id.adView);  
	    AdRequest adRequest1 = new AdRequest.Builder().build();  
	    banAdView.loadAd(adRequest1);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		gridview = (GridView) findViewById(R.id.gridView1);
		backButton=(ImageButton)findViewById(R.id.button0);
		backButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				onBackPressed();
				
				
			}
		});
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width =  displaymetrics.widthPixels;
		// Each grid cell is a square of half the screen width: on a 1080 px wide display twidth is
		// 540, so cells are 540 by 540 before padding.
		twidth=width/2;
		getFromSdcard();
		// Decodes every file at full size, one bitmap per path, so bit lines up index for index
		// with photo. If the folder is missing, photo stays null, photo.length throws, and the
		// empty catch swallows it so the grid is still set up.
		try
		{
			bit=new Bitmap[photo.length];
			for(int k=0;k<photo.length;k++)
			{
				bit[k]=BitmapFactory.decodeFile(photo[k]);
			}
			
		}
		catch(Exception e)
		{
			
		}			
		gridview.setAdapter(new GalleryAdapter(this, bit));
		
		gridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?>parent, View view, int position,
					long id) {			
				// The selection and path are static and are read by Miletix_myworknxt, so they must be set
				// before startActivity.
				GET_OK++;
				selectedPosition=position;			
			selectedBitmap=bit[position];
			path=photo[position];
			Intent i=new Intent(Miletix_mywork.this,Miletix_myworknxt.class);
			i.putExtra("path", path);
			startActivity(i);
				
			}
			
			
		});		
		

	}
	/**
	 * Fills photo only when Pictures/FUN exists as a directory; otherwise photo keeps its previous
	 * value.
	 */
	public void getFromSdcard() {

 File file = new File(
 Environment.getExternalStorageDirectory(),"Pictures/FUN");
 

 if (file.isDirectory()) {
 listFile = file.listFiles();
 // listFiles() returns null if the directory cannot be read; that shows as an empty folder.
 if (listFile == null) listFile = new File[0];
 photo = new String [listFile.length];
 int j=0;
 // Walks listFile from last to first, so photo holds the paths in reverse: listFile [a, b, c]
 // becomes photo [c, b, a]. Grid positions, and therefore the selected path, follow this reversed
 // order.
 for (int i = listFile.length - 1; i >= 0; i--) {
 photo[j]=(listFile[i].getAbsolutePath());
 j++;
 }

 }

 }
	/**
	 * Serves the decoded bitmaps to the grid, using position as both the item and the id.
	 */
	public class GalleryAdapter extends BaseAdapter{
		private Context mContext;
	    private Bitmap[] mImageArray;
	     
	    public GalleryAdapter(Context c, Bitmap [] imgArray) {
	        mContext = c;
	        mImageArray = imgArray;
	    }
	 
	    public int getCount() {
	        // no folder yet means no images
	        return mImageArray == null ? 0 : mImageArray.length;
	    }
	 
	    public Object getItem(int position) {
	        return position;    
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	 
	    /**
	     * Builds a new ImageView, center-cropped into a twidth square, and wraps it in a
	     * RelativeLayout with 5 px padding on each side.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	ImageView imgView = new ImageView(mContext);    
	        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        imgView.setLayoutParams(new GridView.LayoutParams(twidth, twidth));
	        
	        imgView.setImageBitmap(mImageArray[position]);
	        RelativeLayout   r=new RelativeLayout(mContext);
	        r.setPadding(5,5,5, 5);
	        r.addView(imgView);
	        return r;
	       
	    }
}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, and the interstitial is shown
		// afterwards only if its load has completed.
		super.onBackPressed();
		if(entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}
}
