/*
 * Shows one saved image chosen in Miletix_mywork and lets the user share or delete it. onCreate
 * reads the static path and bitmap that the gallery set before starting this activity, displays
 * the bitmap, and wires the back, share and delete buttons. Share sends the file at the stored
 * path in an ACTION_SEND intent. Delete asks for confirmation, removes the file and returns to the
 * gallery. An interstitial is requested on creation and shown, once loaded, after sharing or when
 * the delete dialog opens.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

@SuppressLint("NewApi")
public class Miletix_myworknxt extends ActionBarActivity {

	ImageView imageview;
	ImageButton share,delete,backButton;
	View v;
	File[] allFiles = null;
	TextView text;
	int position;
	String filepath;
	Bitmap resize;
	Bitmap bit;
	Bitmap bmp;
	InterstitialAd entryInterstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miletix_myworknxt);
		
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
			imageview = (ImageView) findViewById(R.id.imageView1);
			share = (ImageButton) findViewById(R.id.button1);
			delete = (ImageButton) findViewById(R.id.button2);
			backButton=(ImageButton)findViewById(R.id.button0);
			backButton.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					onBackPressed();
					
				}
			});
			
			// Path and bitmap come from statics set in Miletix_mywork's item click, not from the
			// "path" intent extra.
			filepath=Miletix_mywork.path;
			
			imageview.setImageBitmap(Miletix_mywork.selectedBitmap);
			// Lists the same Pictures/FUN folder the gallery reads, built here from the storage
			// path string.
			File folder =  new File(Environment.getExternalStorageDirectory().getPath()+"/Pictures/FUN");	
			allFiles = folder.listFiles();
			// Indexes allFiles by selectedPosition in unreversed listFiles() order, while it came from the
			// reversed photo array, so this decodes a different file than the one selected unless
			// both orders coincide; bit is not read afterwards in this class.
			bit=BitmapFactory.decodeFile(allFiles[Miletix_mywork.selectedPosition].getAbsolutePath());
			
			share.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					
				
					// the gallery lists files in reverse order, so share the selected path directly
					File file = new File(filepath);
					// The stream is a file URI for the stored path, sent with a wildcard image
					// type, so any app that accepts image sends can be offered it.
					Uri uri = Uri.fromFile(file);                          
					Intent intent = new Intent(Intent.ACTION_SEND);                    
					intent.setType("image/*");                    
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(intent);
					// Shown right after handing the image to the share target, and only if the
					// interstitial has finished loading.
					if(entryInterstitialAd.isLoaded()) {
						entryInterstitialAd.show();
					}
					
				}
			});
			
			delete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Miletix_myworknxt.this);
	 	     
	 	        alertDialogBuilder.setMessage("Are you sure,You wanted to make decision");
	 	        alertDialogBuilder.setPositiveButton("yes",
	 	    		new DialogInterface.OnClickListener() {
	 	    		public void onClick(DialogInterface arg0,int arg1) {
	 	    			// Deletes through the gallery's static path, which is the same value held
	 	    			// in filepath; the boolean result of delete is not checked.
	 	    			File file = new File(Miletix_mywork.path);
	 	    			 file.delete();
	 	    			Intent i=new Intent(Miletix_myworknxt.this,Miletix_mywork.class);
	 	    			// CLEAR_TOP removes any activities above an existing gallery instance in
	 	    			// the task, and finish closes this screen so back cannot return to the
	 	    			// deleted image.
	 	    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	    			startActivity(i);
	 	    			finish();
	 	    		}
	 	    		});

	 	    // Choosing No leaves the file untouched; the dialog just closes.
	 	    alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
	 	    						public void onClick(DialogInterface dialog,int which) {
	 	 
	 	    					}
	 	    		});

	 	    AlertDialog alertDialog = alertDialogBuilder.create();

	 	        alertDialog.show();
	 	        // Runs as soon as the dialog is shown, before the user answers, so the ad can
	 	        // appear over the confirmation.
	 	        if(entryInterstitialAd.isLoaded()) {
	 				entryInterstitialAd.show();
	 			}
	 	        
					
					
				}
			});
			
	}

	
	@Override
	public void onBackPressed() {
		
		// Back only finishes this screen and returns to the gallery, with no ad shown, unlike the
		// gallery's own back handling.
		finish();
		
	}	
	
	
	public void shareImage(Bitmap bmp) {
		File file = new File(Environment.getExternalStorageDirectory()+"/Pictures/FUN");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		
		String imagePath = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".PNG";
		try (FileOutputStream out = new FileOutputStream(imagePath)) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/png");
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			Uri uri = Uri.fromFile(new File(imagePath));
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);			
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
	}	
}
