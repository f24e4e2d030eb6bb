/*
 * Shows the images stored in the hidden-image folder as a grid and lets the user add new ones or
 * restore them. onResume rebuilds the adapter from the folder each time, with a fixed ad cell at
 * position 0. Because onActivityResult runs before onResume, images copied in from the picker
 * appear when the activity resumes. A long press starts multi-selection: selectedItems mirrors the
 * adapter's selection as file paths, and the unhide button replaces the add button while anything
 * is selected. Tapping unhide hands those paths to UnHideAsyncTask, and the grid reloads when the
 * task reports back.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.adapters.ImagesAdapter;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.AlbumImages;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;
import com.caltevan.myefrt.file.hide.pstr.util.UnHideAsyncTask;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageHideActivity extends AppCompatActivity implements ImagesAdapter.ViewHolder.ClickListener, View.OnClickListener {

    /**
     * Absolute paths of the selected images, kept in step with the adapter's selection by
     * toggleSelection and emptied whenever the grid is rebuilt.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    private RecyclerView mImagesRecycler;
    private ImageView mUnHideButton;
    ImagesAdapter mImagesAdapter;
    FloatingActionButton imageFab;
    FrameLayout adBar;

    /**
     * Backing list for the adapter; index 0 holds the ad entry, so grid positions and list indexes
     * line up one to one.
     */
    ArrayList<AlbumImages> paths;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_hide);

        adBar = (FrameLayout) findViewById(R.id.adBar);
        //Loading ad banner on top
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }
        // The flag is cleared before loading, so later creations skip the full-screen ad unless
        // the flag is set again.
        if(CC.flag1){
            CC.flag1=false;
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
        }

        findViewIds(this);
        setListeners();

        // findViewIds must run first so that toolbar is already found when it becomes the action
        // bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    @Override
    public void onResume(){
        super.onResume();
        // Rebuilt on every resume rather than once in onCreate, so the grid reflects files copied
        // in or restored while the screen was away.
        setRecyclerView();
    }

    private void findViewIds(Activity activity) {
        mImagesRecycler = (RecyclerView) activity.findViewById(R.id.common_recycler);
        mUnHideButton = (ImageView) activity.findViewById(R.id.unhide_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imageFab = (FloatingActionButton) findViewById(R.id.image_fab);
    }

    private void setListeners() {
        mUnHideButton.setOnClickListener(this);
        imageFab.setOnClickListener(this);
    }

    public void setRecyclerView() {
        // The old selection is discarded along with the old adapter, so both buttons are reset to
        // the nothing-selected state.
        selectedItems.clear();
        mUnHideButton.setVisibility(View.INVISIBLE);
        imageFab.setVisibility(View.VISIBLE);
        mImagesRecycler.setHasFixedSize(true);
        mImagesRecycler.setLayoutManager(new GridLayoutManager(UltimateFileHiderApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        mImagesAdapter = new ImagesAdapter(getAlbumImages(), this);
        mImagesRecycler.setAdapter(mImagesAdapter);
    }

    private ArrayList<AlbumImages> getAlbumImages() {

        // listFiles gives null when the folder is missing or unreadable; the loop guard then
        // leaves a list holding only the ad entry.
        File file = new File(UltimateFileHiderApp.IMAGE_HIDE_LOCATION);
        File[] listFile = file.listFiles();

         paths = new ArrayList<>();
        paths.clear();
        // creating a Ad Object
        AlbumImages adItem = new AlbumImages();
        // The "ad" marker always sits at index 0, ahead of every file, which is why the click
        // handlers treat position 0 specially.
        adItem.setAlbumImages("ad");
        paths.add(adItem);

        // Files are added in whatever order listFiles returns, which is not sorted.
        for ( int i = 0; listFile != null && i < listFile.length; i++) {
            AlbumImages albumImages = new AlbumImages();
            albumImages.setAlbumImages(listFile[i].getAbsolutePath());
            paths.add(albumImages);
        }
        return paths;
    }

    @Override
    public void onItemClicked(int position) {
        // Position 0 is the ad cell. Any other position either extends an existing selection or,
        // when nothing is selected, opens the image full size in a dialog.
        if(position!=0){
            if (mImagesAdapter.getSelectedItemCount() > 0) {
                toggleSelection(position);
            } else {
                View dialogView = LayoutInflater.from(UltimateFileHiderApp.getContext()).inflate(R.layout.full_image_dialog, null);
                final ImageView capturedImageView = (ImageView) dialogView.findViewById(R.id.full_img);

                // The stored absolute path is turned into a file URI for Glide, centre-cropped,
                // with a placeholder shown until the image loads.
                Glide.with(UltimateFileHiderApp.getContext()).load("file://" + paths.get(position).getAlbumImages())
                        .centerCrop().placeholder(R.drawable.selected)
                        .crossFade().into(capturedImageView);
                //creating an alert box
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create();
                dialog.show();
            }
        }
        else{
            // The ad cell opens a store page in whichever app handles ACTION_VIEW.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.myefrt.bst.tattoo.pht.frontlink.pstr"));
            startActivity(rateIntent);
        }

    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Returning false for the ad cell reports the long press as unhandled, so the ad cell
        // never becomes selected.
        if(position!=0){
            toggleSelection(position);
            return true;
        }
        else{
            return false;
        }

    }

    /**
     * Flips the adapter's selection first, then reads isSelected to decide whether the path is
     * added to or removed from selectedItems; reading the state before the toggle would invert the
     * list. For example, a first long press on position 3 selects it and adds its path, and a
     * count of 1 then shows the unhide button and hides the add button.
     */
    private void toggleSelection(int position) {

        mImagesAdapter.toggleSelection(position);
        //  Fill the array list with path of selected images
        Log.i("string path",
                "" + mImagesAdapter.getAlbumImagesList().get(position).getAlbumImages());
        if (mImagesAdapter.isSelected(position)) {
            selectedItems.add(mImagesAdapter.getAlbumImagesList().get(position)
                    .getAlbumImages());
        } else {
            selectedItems.remove(mImagesAdapter.getAlbumImagesList().get(position)
                    .getAlbumImages());
        }

        // The visibility check means the buttons swap only when the count goes from zero to one,
        // not on every later toggle.
        if (mImagesAdapter.getSelectedItemCount() == 0) {
            mUnHideButton.setVisibility(View.INVISIBLE);
            imageFab.setVisibility(View.VISIBLE);
        } else if (mUnHideButton.getVisibility() != View.VISIBLE) {
            mUnHideButton.setVisibility(View.VISIBLE);
            imageFab.setVisibility(View.INVISIBLE);
        }
    }

    //  Check the viewed id when clicked
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unhide_btn: {
                // The selected paths are copied to an array at click time. processFinish resets
                // the buttons and rebuilds the grid, which also clears the selection.
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        mUnHideButton.setVisibility(View.GONE);
                        imageFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                }).execute(selectedItems.toArray(new String[selectedItems.size()]));

            }
            break;
            case R.id.image_fab: {
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
                // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several
                // images. onActivityResult handles any OK result whatever its request code.
                Intent intentPick = new Intent();
                intentPick.setType("image/*");
                intentPick.setAction(Intent.ACTION_GET_CONTENT);
                intentPick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intentPick,"Select Images"), 1);
            }
            break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Multiple picks arrive as ClipData and a single pick through getData. Each picked
            // file is copied into the hidden folder under its own name, so a picked file whose
            // name is already in the folder targets that same path.
            if (data.getClipData() != null) {
                ClipData mClipData = data.getClipData();
                for (int i = 0; i < mClipData.getItemCount(); i++) {
                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    // getRealPathFromUri turns the picker's URI into a file path so the copy can
                    // work on File objects.
                    File src = new File(CommonMethods.getRealPathFromUri(this, uri));
                    File des = new File(UltimateFileHiderApp.IMAGE_HIDE_LOCATION + "/" + src.getName());
                    CommonMethods.copyFileOneLocationToAnotherLocation(src, des);
                }
            } else {
                Uri uri = data.getData();
                File src = new File(CommonMethods.getRealPathFromUri(this, uri));
                File des = new File(UltimateFileHiderApp.IMAGE_HIDE_LOCATION + "/" + src.getName());
                CommonMethods.copyFileOneLocationToAnotherLocation(src, des);
            }
        }
    }
}
