/*
 * Lists the non-hidden entries of the external storage root, leaving out any whose extension is on
 * a fixed list of image, video and audio types, and lets the user hide the rest. Tapping a folder
 * replaces the list with that folder's filtered contents. Tapping a file moves it into
 * .Hidden/.Others through CommonMethods and then lists the storage root again. filePaths and
 * fileNames are rebuilt together on each listing, and the click listener reads filePaths at tap
 * time, so positions refer to the listing on screen.
 */
package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;

import java.io.File;
import java.util.ArrayList;

public class OthersFIleExplorerActivity extends Activity {
	
	private File[] listFileAll;
	/**
	 * Entries kept after the isHidden test. onCreate and getFilesIfFolder share it, and
	 * getFilesIfFolder clears it before refilling.
	 */
	private ArrayList<File> listFileFilter = new ArrayList<File>();
	private ArrayList<String> filePaths;
	private ArrayList<String> fileNames;
	ListView listviewSingleCategory;
	LinearLayout fileExplorerLayout;

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_file_explorer);

		final File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString());
		// listFiles() returns null if storage is unreadable, which leaves the list empty.
		listFileAll = mediaStorageDir.listFiles();
		
		for(int i=0; listFileAll != null && i<listFileAll.length; i++){
			File f = listFileAll[i];
			// isHidden is true for dot-prefixed names on Android, so the .Hidden folder itself is
			// not listed.
			if (f.isHidden() == false){
				listFileFilter.add(f);
			}
		}
		
		filePaths = new ArrayList<String>(listFileFilter.size());
		fileNames = new ArrayList<String>(listFileFilter.size());
		for (int i = 0; i < listFileFilter.size(); i++) {
			String ext = getFileExt(listFileFilter.get(i).getName());
			// Media and audio extensions are skipped, matched without regard to case. Directories
			// pass the same test, so a folder named like "trip.mp4" is left out as well.
			if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("rif") || ext.equalsIgnoreCase("mp4") ||ext.equalsIgnoreCase("gif") || 
				ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("png")|| ext.equalsIgnoreCase("mkv")|| ext.equalsIgnoreCase("jpeg")||ext.equalsIgnoreCase("flv")||
				ext.equalsIgnoreCase("jfif")||ext.equalsIgnoreCase("avi")||ext.equalsIgnoreCase("tif")||ext.equalsIgnoreCase("wmv")||ext.equalsIgnoreCase("tiff")||
				ext.equalsIgnoreCase("mpg")||ext.equalsIgnoreCase("bmp")
				||ext.equalsIgnoreCase("mpeg")||ext.equalsIgnoreCase("m4v")||ext.equalsIgnoreCase("3gp")||ext.equalsIgnoreCase("swf")	||ext.equalsIgnoreCase("aac")	||ext.equalsIgnoreCase("m4a")	||
				ext.equalsIgnoreCase("mp3")	||ext.equalsIgnoreCase("wav")||ext.equalsIgnoreCase("m4p")){
				
			}else{
				filePaths.add(listFileFilter.get(i).getAbsolutePath());
				fileNames.add(listFileFilter.get(i).getName());
			}
		}

		fileExplorerLayout = (LinearLayout) findViewById(R.id.file_explorer_layout);
		listviewSingleCategory = (ListView) findViewById(R.id.list_view_file_explorer);
		listviewSingleCategory.setAdapter(new OthersFileExplorerListAdapter(
				OthersFIleExplorerActivity.this, filePaths, fileNames));
		
		
		listviewSingleCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the filePaths field as it stands now, which getFilesIfFolder
				// replaces on each listing.
				File path = new File(filePaths.get(position));
			    if(path.isDirectory() == true) {
			    	getFilesIfFolder(path);
			    } else {
			    	// The hidden copy keeps the file's name under .Hidden/.Others.
			    	File originalFile = new File(path.getAbsolutePath());
					File hiddenFile = new File(Environment.getExternalStorageDirectory()
								.toString() + "/.Hidden/.Others/"+path.getName());
					copyFileOneLocationToAnotherLocation(originalFile, hiddenFile);
					
					File storageRoot = new File(Environment.getExternalStorageDirectory()
								.toString());
					// After a file is hidden, the listing returns to the storage root, not to the
					// folder that held it.
					getFilesIfFolder(storageRoot);
			    }
			}
		 });
		
	}

	public String getFileExt(String file) {
		// Takes everything after the last dot: "notes.txt" gives "txt" and "a.tar.gz" gives "gz".
		// A name with no dot gives the whole name, since lastIndexOf returns -1 and the start
		// becomes 0.
		return file.substring(file.lastIndexOf(".") + 1, file.length());
	}

	/**
	 * Replaces the listing with the contents of path; unreadable folders make listFiles() return
	 * null and the listing empty.
	 */
	public void getFilesIfFolder(File path) {
	    listFileAll = path.listFiles();
	    filePaths.clear();
		fileNames.clear();
		listFileFilter.clear();
	    for(int i=0; listFileAll != null && i<listFileAll.length; i++){
			File f = listFileAll[i];
			if (f.isHidden() == false){
				listFileFilter.add(f);
			}
		}
	    
		// The cleared lists are swapped for new ones, and the click listener reads these from here
		// on.
		filePaths = new ArrayList<String>(listFileFilter.size());
		fileNames = new ArrayList<String>(listFileFilter.size());
		for (int i = 0; i < listFileFilter.size(); i++) {
			String ext = getFileExt(listFileFilter.get(i).getName());
			if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("rif") || ext.equalsIgnoreCase("mp4") ||ext.equalsIgnoreCase("gif") || 
				ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("png")|| ext.equalsIgnoreCase("mkv")|| ext.equalsIgnoreCase("jpeg")||ext.equalsIgnoreCase("flv")||
				ext.equalsIgnoreCase("jfif")||ext.equalsIgnoreCase("avi")||ext.equalsIgnoreCase("tif")||ext.equalsIgnoreCase("wmv")||ext.equalsIgnoreCase("tiff")||
				ext.equalsIgnoreCase("mpg")||ext.equalsIgnoreCase("bmp")||
				ext.equalsIgnoreCase("mpeg")||ext.equalsIgnoreCase("m4v")||ext.equalsIgnoreCase("3gp")||ext.equalsIgnoreCase("swf")	||ext.equalsIgnoreCase("aac")	||ext.equalsIgnoreCase("m4a")	||
				ext.equalsIgnoreCase("mp3")	||ext.equalsIgnoreCase("wav")||ext.equalsIgnoreCase("m4p")){
				
			}else{
				filePaths.add(listFileFilter.get(i).getAbsolutePath());
				fileNames.add(listFileFilter.get(i).getName());
			}
		}
		
		// The empty-state background depends on what survives both filters, so a folder holding
		// only media also shows it.
		if (filePaths.size() == 0) {
			fileExplorerLayout.setBackgroundResource(R.drawable.no_files_background);
		} else{
			fileExplorerLayout.setBackgroundResource(R.drawable.background);
		}
		// A new adapter for each listing keeps the rows in step with the replaced lists.
		listviewSingleCategory.setAdapter(new OthersFileExplorerListAdapter(
				getApplicationContext(), filePaths, fileNames));
	  }
	
	public void copyFileOneLocationToAnotherLocation(File sourceLocation, File targetLocation) {
	    // CommonMethods' move deletes the source directly, with no KitKat provider path, once the
	    // copy is complete.
	    CommonMethods.copyFileOneLocationToAnotherLocation(sourceLocation, targetLocation);
	}
	
}
