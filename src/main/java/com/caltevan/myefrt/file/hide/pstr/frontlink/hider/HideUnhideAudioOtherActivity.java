/*
 * Shows, hides and unhides files in one of two hidden folders, chosen by the "id" extra: 2 lists
 * the hidden audio folder and 3 the hidden others folder. onCreate and the two refresh methods
 * rebuild the shared listFile, filePaths and fileNames from the folder, then set a new list
 * adapter and swap the backgrounds for the empty or filled state. Picking audio goes through the
 * system content picker and onActivityResult, which copies the file in and deletes the source.
 * Long-pressing a row moves that file to the public Unhide folder. Banner and interstitial ads are
 * loaded around these actions.
 */
package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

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

public class HideUnhideAudioOtherActivity extends Activity {

	LinearLayout audioOtherGridContainer;
	ImageButton buttonSelectAudioOther;
	/**
	 * Category selector: 2 means audio and 3 means others, and every branch below tests these two
	 * values; onCreate overwrites the default from the launching intent.
	 */
	private int index=2;
	ListView listviewSingleCategory;
	private File[] listFile;
	/**
	 * Parallel to filePaths: entry i of each list describes the same file, so a list position can
	 * index both.
	 */
	private ArrayList<String> fileNames;
	private ArrayList<String> filePaths;
	
	InterstitialAd interstitialAd;
	FrameLayout adBar;
	AdView adView;
	Handler bannerHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_unhide_audio_other);
		
		adBar = (FrameLayout) findViewById(R.id.adBar);
		// The banner is requested only when a connection is active, and adBar is shown only once a
		// message with what 121 reaches bannerHandler.
		if (isNetworkAvailable() == true) {

			LoadBannerAd(adBar);

		}
		
		
		
		Intent intent=getIntent();
		// getExtras() is dereferenced directly, so the activity expects to be started with an
		// extras bundle holding "id".
		index=intent.getExtras().getInt("id");

		
		buttonSelectAudioOther=(ImageButton)findViewById(R.id.button_select_audio_other);
		listviewSingleCategory=(ListView)findViewById(R.id.list_view_single_category);
		audioOtherGridContainer = (LinearLayout)findViewById(R.id.audio_other_grid_container);
		
		

		if(index==2)
		{
			File f=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Audios");
			listFile=f.listFiles();
			// listFiles() returns null when the folder is missing or unreadable; an empty array
			// lets the empty-state check below treat that the same as an empty folder.
			if(listFile==null)
				listFile=new File[0];
			filePaths=new ArrayList<String>(listFile.length);
			fileNames=new ArrayList<String>(listFile.length);
			fileNames.clear();
			filePaths.clear();
			
			for(int i=0;i<listFile.length;i++){
				
				filePaths.add(listFile[i].getAbsolutePath());
				fileNames.add(listFile[i].getName());
			}
			listviewSingleCategory.setAdapter(new AudiosListAdapter(HideUnhideAudioOtherActivity.this, filePaths, fileNames));
			
		}
		
		else if(index==3)
		{
			File f=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Others");
			listFile=f.listFiles();
			if(listFile==null)
				listFile=new File[0];
			filePaths=new ArrayList<String>(listFile.length);
			fileNames=new ArrayList<String>(listFile.length);
			fileNames.clear();
			filePaths.clear();
			
			for(int i=0;i<listFile.length;i++){
				
				filePaths.add(listFile[i].getAbsolutePath());
				fileNames.add(listFile[i].getName());
			}
			listviewSingleCategory.setAdapter(new OthersListAdapter(HideUnhideAudioOtherActivity.this, filePaths, fileNames));
			
		}
		// Drives the two background pairs: no hidden files gives the no-files artwork, one or more
		// gives the normal one.
		if (listFile.length==0) {

			audioOtherGridContainer.setBackgroundResource(R.drawable.no_files_background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.no_files_button_background);
		} else {
			audioOtherGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.button_background);
		}
		
		// Long press moves the hidden file to the public "Unhide" folder
		listviewSingleCategory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(
					AdapterView<?> parent,
					View view,
					int position, long id) {
				
				// Every long press also counts toward the interstitial threshold before the file
				// is moved.
				loadFullScreenAdByTouch();
				File newFolder=new File(Environment.getExternalStorageDirectory().toString() +"/Unhide");
				if(!newFolder.exists())
				{
					newFolder.mkdirs();
				}
				// The position indexes the lists built by the last listing, which match the
				// adapter's rows because each refresh sets a new adapter from fresh lists.
				File hiddenFile=new File(filePaths.get(position));
				File unhiddenFile=new File(newFolder, fileNames.get(position));
				unhideFile(hiddenFile, unhiddenFile);
				
				// The folder is listed again after the move so the unhidden file disappears from
				// the list.
				if(index==2)
				 refreshGridAudio();
				else refreshGridOther();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		buttonSelectAudioOther.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				loadFullScreenAdByTouch();
				if(index==2)
				{
					Intent intent = new Intent();
				       intent.setType("audio/*");
				       intent.setAction(Intent.ACTION_GET_CONTENT);
				       // Request code 3 routes the picked audio to the case 3 branch of
				       // onActivityResult.
				       startActivityForResult(intent, 3);
				}
				else
				{
					Intent explorerIntent=new Intent(getApplicationContext(),OthersFIleExplorerActivity.class);
					startActivity(explorerIntent);
					// For others, file selection happens in a separate explorer activity, and this
					// screen is closed rather than waiting for a result.
					finish();
					
				}
				
			}
		});
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		case 3:
			// Cancelling the picker closes this screen as well, while a successful pick stays here
			// and shows the updated list.
			if (resultCode == Activity.RESULT_OK) {
	            Uri fileUri = data.getData();
	            // The picked content URI is turned into a file-system path so the source can be
	            // read with plain file streams and then deleted.
	            File oldFile=new File(getRealPathFromURI(fileUri));
	            Log.d("FILEURI", ""+oldFile);
	            // The hidden copy keeps the original file name, numbered if a file already hidden
	            // has it.
	            File newFile=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Audios/"+oldFile.getName());
	            Log.d("FILEURI", ""+newFile);
	            copyFileOneLocationToAnotherLocation(oldFile, newFile);
	            refreshGridAudio();

	        }
	        else if (resultCode == Activity.RESULT_CANCELED) {
	            finish();
	        }
			break;
			
		// Same flow as case 3, but the file goes into the others folder and the others list is
		// refreshed.
		case 4:
			if (resultCode == Activity.RESULT_OK) {
	            Uri fileUri = data.getData();
	            File oldFile=new File(getRealPathFromURI(fileUri));
	            Log.d("FILEURI", ""+oldFile);
	            File newFile=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Others/"+oldFile.getName());
	            Log.d("FILEURI", ""+newFile);
	            copyFileOneLocationToAnotherLocation(oldFile, newFile);
	            refreshGridOther();
	            
	        }
	        else if (resultCode == Activity.RESULT_CANCELED) {
	            finish();
	        }
			break;
		}
		
		
		
	}
	
	// Copies the file, then deletes the source (via content provider on KitKat and later) once
	// the copy is complete
	public void copyFileOneLocationToAnotherLocation(File from,File to){
        // The target may be replaced by CommonMethods.freeTarget before any bytes are written, so
        // the copy goes wherever that call returns.
        to=CommonMethods.freeTarget(to);
        try(InputStream in = new FileInputStream(from);  
        OutputStream out = new FileOutputStream(to)){    
        byte[] buf = new byte[1024];  
        int len;  
        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
        // bytes actually read, so a final short chunk of, say, 300 bytes writes just those 300.
        while ((len = in.read(buf)) > 0){  
        out.write(buf, 0, len);  
        }
        }
        catch(Exception e){
        // Any failure in opening, reading or writing returns before the delete step, so the source
        // file stays in place.
        return;
        }
        
        // The try-with-resources block has closed both streams by this point, so the source is
        // deleted only after the copy finished.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
        	KitKatFileDelete.deleteViaContentProvider(getApplicationContext(), from.getAbsolutePath());
        	
        }
        else
        {
        	from.delete();
        }
        
    }
	
	/**
	 * Turns a content URI into a file-system path. When the query returns no cursor, no row or no
	 * data column, the URI's own path is used instead.
	 */
	private String getRealPathFromURI(Uri contentUri) {
	    return CommonMethods.getRealPathFromUri(this, contentUri);
	}
	
	
	
/**
 * Moves the file to its unhidden location with CommonMethods' move: the hidden original is
 * deleted with a plain file delete once the copy is complete.
 */
public void unhideFile(File from,File to){
        CommonMethods.copyFileOneLocationToAnotherLocation(from, to);
    }
	

	/**
	 * Reads the audio folder afresh and replaces both lists and the adapter, so the rows and the
	 * positions used by the long-press handler stay in step.
	 */
	public void refreshGridAudio()
	{
		File f=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Audios");
		listFile=f.listFiles();
		if(listFile==null)
			listFile=new File[0];
		filePaths=new ArrayList<String>(listFile.length);
		fileNames=new ArrayList<String>(listFile.length);
		fileNames.clear();
		filePaths.clear();
		
		for(int i=0;i<listFile.length;i++){
			
			filePaths.add(listFile[i].getAbsolutePath());
			fileNames.add(listFile[i].getName());
		}
		
		if (listFile.length==0) {
			
			audioOtherGridContainer.setBackgroundResource(R.drawable.no_files_background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.no_files_button_background);
		} else {
			audioOtherGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.button_background);
		}
		
		listviewSingleCategory.setAdapter(new AudiosListAdapter(HideUnhideAudioOtherActivity.this, filePaths, fileNames));
	}

	/**
	 * Same rebuild as refreshGridAudio for the others folder, using OthersListAdapter.
	 */
	public void refreshGridOther()
	{
		File f=new File(Environment.getExternalStorageDirectory().toString() +"/.Hidden/.Others");
		listFile=f.listFiles();
		if(listFile==null)
			listFile=new File[0];
		filePaths=new ArrayList<String>(listFile.length);
		fileNames=new ArrayList<String>(listFile.length);
		fileNames.clear();
		filePaths.clear();
		
		for(int i=0;i<listFile.length;i++){
			
			filePaths.add(listFile[i].getAbsolutePath());
			fileNames.add(listFile[i].getName());
		}
		
		if (listFile.length==0) {

			audioOtherGridContainer.setBackgroundResource(R.drawable.no_files_background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.no_files_button_background);
		} else {
			audioOtherGridContainer.setBackgroundResource(R.drawable.background);
			buttonSelectAudioOther.setBackgroundResource(R.drawable.button_background);
		}
		
		listviewSingleCategory.setAdapter(new OthersListAdapter(HideUnhideAudioOtherActivity.this, filePaths, fileNames));
	}

	
	public void back()
	{
		// Returns to MainActivity and finishes this one, so this screen is not kept on the back
		// stack.
		Intent i=new Intent(HideUnhideAudioOtherActivity.this, MainActivity.class);
	    startActivity(i);
	    finish();
	}
	
    private void loadFullScreenAdByTouch() {
        
    	// CC.totalTouchCount is static and shared with any other screen that updates it, so taps
    	// are counted across the app; with totalTouchCounted at 3, for example, the third counted
    	// tap resets the count to 0 and requests an interstitial.
    	CC.totalTouchCount++;

        if (CC.totalTouchCount == CC.totalTouchCounted) {
            
        	CC.totalTouchCount = 0;
            
        	interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new FullAdListener(HideUnhideAudioOtherActivity.this){

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown from its load callback, so it appears only once loading
                    // succeeds; a failed load shows nothing.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
            });
        }
    }
    
    private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void LoadBannerAd(FrameLayout ad) {
		bannerHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Message code 121 is the signal that makes the ad bar visible; other messages are
				// left unhandled.
				if (msg.what == 121) {
					adBar.setVisibility(View.VISIBLE);
				}                      


				return false;
			}
		});

		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(HideUnhideAudioOtherActivity.this, bannerHandler));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);       
		// The banner is centred horizontally inside adBar and sized by its own content.
		ad.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob called");

	}
	
}
