/*
 * Shows one folder of hidden media as a grid: images from .Hidden/.Images when the "id" extra is
 * 0, and videos from .Hidden/.Videos when it is 1. The pick button launches the system picker, and
 * onActivityResult copies the chosen file into the hidden folder and deletes the source. A long
 * press moves an item to /Unhide. Every change re-reads the folder into listFile, filePaths and
 * fileNames and sets a new adapter, and both grid listeners index those fields by position.
 * Touches also feed an interstitial counter, and a banner loads when a network is up at start.
 */
package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caltevan.myefrt.file.hide.pstr.ui.activities.BannerAdListner;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.CC;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.FullAdListener;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HideUnhideImageVideoActivity extends Activity {

	ImageButton buttonSelectImageVideo;
	GridView gridviewSingleCategory;
	/**
	 * Snapshot of the current folder's entries. filePaths and fileNames are filled from it in one
	 * loop, so index i in all three names the same file.
	 */
	private File[] listFile;
	private ArrayList<String> filePaths;
	private ArrayList<String> fileNames;
	LinearLayout imageVideoGridContainer;
	/**
	 * Mode taken from the "id" extra: 0 for images, 1 for videos. The listeners and refresh paths
	 * branch on it.
	 */
	private int index = 0;
	InterstitialAd interstitialAd;
	 AdView adView;
	 FrameLayout adBar;
	 /**
	  * Receives messages from the banner's ad listener; see LoadBannerAd.
	  */
	 Handler bannerHandler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_unhide_image_video);
		
		adBar = (FrameLayout) findViewById(R.id.adBar);
		// The banner is requested only if a network is connected when the screen is created; the
		// shown code makes no later attempt.
		if(isNetworkAvailable()){
			
			LoadBannerAd(adBar);
		
		}
		
		
		
		Intent intent=getIntent();
	    // Bundle.getInt gives 0 when "id" is absent, which selects the image mode.
	    index=intent.getExtras().getInt("id");
		
		buttonSelectImageVideo = (ImageButton) findViewById(R.id.button_select_image_video);
		gridviewSingleCategory = (GridView) findViewById(R.id.grid_view_single_category);
		imageVideoGridContainer = (LinearLayout) findViewById(R.id.image_video_grid_container);
		
		//Loading Images/Videos
		
		if (index == 0) {
			final File mediaStorageDir = new File(Environment
					.getExternalStorageDirectory().toString() + "/.Hidden/.Images");
			// listFiles() returns null when the folder does not exist or cannot be read, which
			// counts as empty; nothing here creates .Hidden/.Images.
			listFile = mediaStorageDir.listFiles();
			if (listFile == null)
				listFile = new File[0];
			filePaths = new ArrayList<String>(listFile.length);
			fileNames = new ArrayList<String>(listFile.length);
			fileNames.clear();
			filePaths.clear();
			for (int i = 0; i < listFile.length; i++) {
				filePaths.add(listFile[i].getAbsolutePath());
				fileNames.add(listFile[i].getName());
			}
			gridviewSingleCategory.setAdapter(new ImagesGridAdapter(
					HideUnhideImageVideoActivity.this, filePaths));

		} else if (index == 1) {
			final File mediaStorageDir = new File(Environment
					.getExternalStorageDirectory().toString() + "/.Hidden/.Videos");
			listFile = mediaStorageDir.listFiles();
			if (listFile == null)
				listFile = new File[0];
			filePaths = new ArrayList<String>(listFile.length);
			fileNames = new ArrayList<String>(listFile.length);
			fileNames.clear();
			filePaths.clear();
			for (int i = 0; i < listFile.length; i++) {
				filePaths.add(listFile[i].getAbsolutePath());
				fileNames.add(listFile[i].getName());
			}
			gridviewSingleCategory.setAdapter(new VideosGridAdapter(
					HideUnhideImageVideoActivity.this, filePaths));
		}
		
		//Showing no file background if there is not any file
		
		if (listFile.length == 0) {
			imageVideoGridContainer.setBackgroundResource(R.drawable.no_files_background);
					buttonSelectImageVideo.setBackgroundResource(R.drawable.no_files_button_background);
		} else{
			imageVideoGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectImageVideo.setBackgroundResource(R.drawable.button_background);
		}

		// For unhiding a file if long-pressed in the gridView
		gridviewSingleCategory
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Counts this press toward the interstitial threshold before any file work
						// starts.
						loadFullScreenAdByTouch();
						
						File mediaStorageDir = new File(Environment
								.getExternalStorageDirectory().toString()
								+ "/Unhide");
						// mkdirs also creates any missing parent folders.
						if (!mediaStorageDir.exists()) {
							mediaStorageDir.mkdirs();
						}
						// position indexes the lists built at the last refresh, which match what
						// the current adapter shows.
						File hiddenFile = new File(filePaths.get(position));
						File unhiddenFile = new File(mediaStorageDir,
								fileNames.get(position));
						// The copy goes to /Unhide under the same name, numbered if that name is
						// taken.
						unhideFile(hiddenFile, unhiddenFile);

						Context context = HideUnhideImageVideoActivity.this;
						// Registers the unhidden copy with the media store. The callback only logs
						// the scanned path and the resulting Uri.
						MediaScannerConnection.scanFile(context, new String[] {
								unhiddenFile.toString()
						 }, null,
						 new MediaScannerConnection.OnScanCompletedListener() {
						 public void onScanCompleted(String path, Uri uri) {
						 Log.i("ExternalStorage", "Scanned " + path + ":");
						 Log.i("ExternalStorage", "-> uri=" + uri);
						 }
						 });
						// Re-reading the folder drops the moved item from the grid and renumbers
						// positions for the next tap.
						if (index == 0) {
							refreshGridImage();
						} else {
							refreshGridVideo();
						}						
						// Returning true consumes the long press, so no click on the refreshed
						// grid follows it.
						return true;
					}

				});

		// For playing a video if selected from the video grid/showing an image if selected from the image grid
		gridviewSingleCategory
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only index 1 opens the video player; any other mode opens the full-size
						// image viewer with the tapped path.
						if (index == 1) {
							Intent videoIntent = new Intent(getApplicationContext(),
									VideoPlayActivity.class);
							videoIntent.putExtra("videoPath", filePaths.get(position));
							startActivity(videoIntent);
						} else {
							Intent imageIntent = new Intent(getApplicationContext(),
									FullImageActivity.class);
							imageIntent.putExtra("imagePath", filePaths.get(position));
							startActivity(imageIntent);
						}
					}
				});

		buttonSelectImageVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				loadFullScreenAdByTouch();
				
				// Request code 1 asks for an image and 2 for a video. onActivityResult switches on
				// these codes to choose the hidden folder.
				if (index == 0) {
					Intent imageIntent = new Intent(Intent.ACTION_PICK);
					imageIntent.setType("image/*");
					startActivityForResult(imageIntent, 1);
				} else {
					Intent videoIntent = new Intent(Intent.ACTION_PICK);
					videoIntent.setType("video/*");
					startActivityForResult(videoIntent, 2);
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 1 and 2 match the picker launches in onCreate; any other code does nothing here.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Uri selectedImage = data.getData();
				// Media picked without a matching real path gives the Uri's own path here, which
				// the copy does not find.
				File originalFile = new File(getRealPathFromURI(selectedImage));
				Log.d("FILEURI", originalFile + "");
				// The hidden copy keeps the original file name inside .Hidden/.Images.
				File hiddenFile = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/.Hidden/.Images/" + originalFile.getName());
				Log.d("FILEURI", hiddenFile + "");
				copyFileOneLocationToAnotherLocation(originalFile, hiddenFile);
				refreshGridImage();
				// Asks the media scanner to rescan the original path, which no longer holds the
				// file after the move.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(originalFile)));
			} else if (resultCode == RESULT_CANCELED) {
				// A cancelled pick closes this screen rather than returning to the grid.
				finish();
			}

			break;
		case 2:
			if (resultCode == RESULT_OK) {
				Uri selectedVideo = data.getData();
				File originalFile = new File(getRealPathFromURI(selectedVideo));
				Log.d("FILEURI", originalFile + "");
				File hiddenFile = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/.Hidden/.Videos/" + originalFile.getName());
				Log.d("FILEURI", hiddenFile + "");
				copyFileOneLocationToAnotherLocation(originalFile, hiddenFile);
				refreshGridVideo();
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(originalFile)));
			} else if (resultCode == RESULT_CANCELED) {
				// As for images, a cancelled pick closes the screen.
				finish();
			}
		}
	}

	/**
	 * Copies the source, then deletes it once the copy is complete; a failed copy leaves it. A
	 * target name already taken gets a number in front, e.g. "1_a.mp4".
	 */
	public void copyFileOneLocationToAnotherLocation(File sourceLocation,
			File targetLocation) {
		// Reassigned before the streams open, so the output is written to the freed name rather
		// than the one passed in.
		targetLocation = CommonMethods.freeTarget(targetLocation);
		// Try-with-resources closes both streams before the delete below runs, so the copy is
		// fully written and closed first.
		try (InputStream in = new FileInputStream(sourceLocation);
				OutputStream out = new FileOutputStream(targetLocation)) {

			// Copy the bits from instream to outstream
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, and each pass writes only the len bytes actually
			// read. For example, a 2500-byte file goes out as 1024, 1024 and 452.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

		} catch (Exception e) {
			return;
		}
		// From KitKat on, the source is removed through KitKatFileDelete's content-provider route;
		// older versions use File.delete.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			KitKatFileDelete.deleteViaContentProvider(getApplicationContext(), sourceLocation.getAbsolutePath());
		}else{
			sourceLocation.delete();
		}
	}

	/**
	 * Returns the DATA column of the first row, or the URI path when the resolver yields no
	 * cursor, no row or no such column.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		return CommonMethods.getRealPathFromUri(this, contentUri);
	}

	/**
	 * CommonMethods' move, the same copy-then-delete order as the hide path: the hidden file is
	 * removed once the copy is complete.
	 */
	public void unhideFile(File hiddenFile, File unhiddenFile) {
		CommonMethods.copyFileOneLocationToAnotherLocation(hiddenFile, unhiddenFile);
	}

	/**
	 * Starts MainActivity and finishes this activity, so going back from there does not return
	 * here.
	 */
	public void back() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Rebuilds the image listing from disk and swaps in a new adapter. The fields are replaced
	 * before setAdapter, so the listeners and the grid agree on positions.
	 */
	public void refreshGridImage() {

		final File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory().toString() + "/.Hidden/.Images");
		listFile = mediaStorageDir.listFiles();
		if (listFile == null)
			listFile = new File[0];
		filePaths = new ArrayList<String>(listFile.length);
		fileNames = new ArrayList<String>(listFile.length);
		fileNames.clear();
		filePaths.clear();
		for (int i = 0; i < listFile.length; i++) {
			filePaths.add(listFile[i].getAbsolutePath());
			fileNames.add(listFile[i].getName());
		}
		
		if (listFile.length == 0) {
			imageVideoGridContainer.setBackgroundResource(R.drawable.no_files_background);
					buttonSelectImageVideo.setBackgroundResource(R.drawable.no_files_button_background);
		} else{
			imageVideoGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectImageVideo.setBackgroundResource(R.drawable.button_background);
		}
		gridviewSingleCategory.setAdapter(new ImagesGridAdapter(
				HideUnhideImageVideoActivity.this, filePaths));

	}

	/**
	 * Video counterpart of refreshGridImage: the same steps over .Hidden/.Videos, using a
	 * VideosGridAdapter.
	 */
	public void refreshGridVideo() {
		
		final File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory().toString() + "/.Hidden/.Videos");
		listFile = mediaStorageDir.listFiles();
		if (listFile == null)
			listFile = new File[0];
		filePaths = new ArrayList<String>(listFile.length);
		fileNames = new ArrayList<String>(listFile.length);
		fileNames.clear();
		filePaths.clear();
		for (int i = 0; i < listFile.length; i++) {
			filePaths.add(listFile[i].getAbsolutePath());
			fileNames.add(listFile[i].getName());
		}
		
		if (listFile.length == 0) {
			imageVideoGridContainer.setBackgroundResource(R.drawable.no_files_background);
					buttonSelectImageVideo.setBackgroundResource(R.drawable.no_files_button_background);
		} else{
			imageVideoGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectImageVideo.setBackgroundResource(R.drawable.button_background);
		}
		gridviewSingleCategory.setAdapter(new VideosGridAdapter(
				HideUnhideImageVideoActivity.this, filePaths));

	}
	
	/**
	 * Increments CC.totalTouchCount and loads an interstitial only when it equals
	 * CC.totalTouchCounted, then resets it to 0. With a threshold of 3, the first two calls only
	 * count and the third starts a load.
	 */
	private void loadFullScreenAdByTouch(){
		CC.totalTouchCount++;
		if(CC.totalTouchCount == CC.totalTouchCounted){
			CC.totalTouchCount=0;
		    interstitialAd = new InterstitialAd(this);
	        interstitialAd.setAdUnitId(getResources().getString(R.string.full_id));
	        interstitialAd.loadAd(new AdRequest.Builder().build());
	        // The ad is shown from onAdLoaded, once it has arrived, because loadAd returns before
	        // loading finishes.
	        interstitialAd.setAdListener(new FullAdListener(this){
	        	
	        	
	        	public void onAdLoaded(){
	        		super.onAdLoaded();
	        		if(interstitialAd.isLoaded())
	        		{
	        			interstitialAd.show();
	        		}
	        	};
	        	
	        	// A failure only reaches the base listener; nothing here retries.
	        	public void onAdFailedToLoad(int errorCode)
	        	{
	        		super.onAdFailedToLoad(errorCode);
	        		
	        	}
	        });
		}
	}
	
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, so both a missing and a
		// disconnected network give false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void LoadBannerAd(FrameLayout frame) {
		
		
		// A message whose what is 121 makes adBar visible; other messages change nothing.
		// Returning false lets the Handler's own handleMessage run as well.
		bannerHandler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what==121)
				{
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		
		adView = new AdView(HideUnhideImageVideoActivity.this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(this, bannerHandler));

		// The banner is centred horizontally in the frame and sized by its content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		
		frame.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		// loadAd returns before the ad arrives. In the shown code, only the handler's 121 message
		// sets the bar visible.
		adView.loadAd(adRequest);

		
		System.out.println("admob called");
	}
}
