/*
 * Shows the files in UltimateFileHiderApp.AUDIO_HIDE_LOCATION as a grid whose first tile is an ad,
 * and lets the user select tiles. The floating button opens a system picker for audio, and
 * onActivityResult copies each picked file into that folder. The unhide button passes the selected
 * paths to UnHideAsyncTask and rebuilds the grid when the task reports back. Selection lives both
 * in the adapter and in selectedItems, which toggleSelection keeps in step, and setRecyclerView
 * resets both on each resume.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.adapters.AudiosAdapter;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.AlbumImages;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;
import com.caltevan.myefrt.file.hide.pstr.util.UnHideAsyncTask;

import java.io.File;
import java.util.ArrayList;

public class AudioHideActivity extends AppCompatActivity implements AudiosAdapter.ViewHolder.ClickListener, View.OnClickListener {

    private RecyclerView mAudiosRecycler;
    AudiosAdapter mAudiosAdapter;
    private ImageView mUnHideButton;
    FloatingActionButton audioFab;
    /**
     * Absolute paths of the selected tiles in the order they were picked; toggleSelection adds and
     * removes them to match the adapter, and setRecyclerView empties the list when it creates a
     * new adapter.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Rebuilt by getAlbumImages; entry 0 is the ad tile, so grid position n holds the file at
     * index n-1 of the folder listing.
     */
    ArrayList<AlbumImages> paths;

    Toolbar toolbar;
    FrameLayout adBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_hide);
        findViewIds(this);
        adBar=(FrameLayout)findViewById(R.id.adBar);

        // The banner is requested only when a connected network is reported; otherwise adBar stays
        // as the layout defines it.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }
        setListeners();

        // The toolbar is installed first, so getSupportActionBar returns it and the up arrow
        // appears on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Rebuilds the list on every resume so files copied in by onActivityResult appear once the
     * picker closes; an earlier selection is dropped with the unhide button.
     */
    @Override
    public void onResume() {
        super.onResume();
        setRecyclerView();
    }


    private void findViewIds(Activity activity) {
        mAudiosRecycler = (RecyclerView) activity.findViewById(R.id.common_recycler);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        mUnHideButton = (ImageView) activity.findViewById(R.id.unhide_btn);
        audioFab = (FloatingActionButton) findViewById(R.id.audio_fab);
    }

    private void setListeners() {
        audioFab.setOnClickListener(this);
        mUnHideButton.setOnClickListener(this);
    }

    /**
     * Starts from a clean state each time: no selection, fab shown, unhide button hidden, and a
     * new adapter over a fresh folder listing, so the previous adapter's selection is dropped too.
     * The column count comes from the grid_column_count integer resource, which can vary by
     * configuration.
     */
    public void setRecyclerView() {
        selectedItems.clear();
        mUnHideButton.setVisibility(View.INVISIBLE);
        audioFab.setVisibility(View.VISIBLE);
        mAudiosRecycler.setHasFixedSize(true);
        mAudiosRecycler.setLayoutManager(new GridLayoutManager(UltimateFileHiderApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        mAudiosAdapter = new AudiosAdapter(getAlbumImages(), this);
        mAudiosRecycler.setAdapter(mAudiosAdapter);
    }

    private ArrayList<AlbumImages> getAlbumImages() {
        File file = new File(UltimateFileHiderApp.AUDIO_HIDE_LOCATION);

        // listFiles returns null when the folder is missing or unreadable, and the grid then holds
        // only the ad tile; entry order is whatever listFiles gives, which File does not
        // guarantee.
        File[] listFile = file.listFiles();

        paths = new ArrayList<>();
        paths.clear();
        // the first entry is the ad tile
        AlbumImages albumImage = new AlbumImages();
        albumImage.setAlbumImages("ad");
        paths.add(albumImage);
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                AlbumImages albumImages = new AlbumImages();
                albumImages.setAlbumImages(listFile[i].getAbsolutePath());
                paths.add(albumImages);
            }
        }
        return paths;
    }


    @Override
    public void onItemClicked(int position) {
        // Position 0 opens the store page. On a file tile a plain click does nothing until a long
        // click has selected something; after that each click toggles. For example, with one tile
        // selected, tapping a second selects it and tapping the first again deselects it.
        if (position != 0) {
            if (mAudiosAdapter.getSelectedItemCount() > 0) {
                toggleSelection(position);
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fl.balance.ball.pstr")));
        }


    }

    @Override
    public boolean onItemLongClicked(int position) {
        // On a file tile a long click toggles the selection and returns true, consuming the click;
        // on the ad tile it returns false and changes nothing.
        if (position != 0) {
            toggleSelection(position);

            return true;
        }
        return false;
    }

    /**
     * Flips the adapter's state, then mirrors it into selectedItems by path. A path is added only
     * when its tile becomes selected, so the single match that remove takes out is the one added
     * earlier.
     */
    private void toggleSelection(int position) {
        mAudiosAdapter.toggleSelection(position);
        Log.i("string path", "" + mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        if (mAudiosAdapter.isSelected(position)) {
            selectedItems.add(mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        } else {
            selectedItems.remove(mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }
        // The buttons swap only at the edges. The first selection hides the fab and shows unhide,
        // and the count falling back to 0 restores the fab; going from two selected tiles to three
        // changes nothing here.
        if (mAudiosAdapter.getSelectedItemCount() == 0) {
            mUnHideButton.setVisibility(View.INVISIBLE);
            audioFab.setVisibility(View.VISIBLE);
        } else {
            if (mUnHideButton.getVisibility() != View.VISIBLE) {
                mUnHideButton.setVisibility(View.VISIBLE);
                audioFab.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unhide_btn:
                // A tap on either button advances the shared interstitial counter before its own
                // action runs.
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

                // The list, and selectedItems with it, is rebuilt when the task finishes.
                new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        mUnHideButton.setVisibility(View.GONE);
                        audioFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                }).execute(selectedItems.toArray(new String[selectedItems.size()]));

                break;
            // Asks the content picker for any audio type with multiple picks allowed. onResume
            // runs after onActivityResult, so the grid is rebuilt and the copies appear.
            case R.id.audio_fab:
                BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());

                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Any OK result is handled the same way, whatever the request code; a cancelled pick leaves
     * the folder untouched. getClipData, available from API 16 as TargetApi marks, carries the
     * items when several files come back, and getData holds the single Uri otherwise.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                ClipData mClipData = data.getClipData();
                for (int i = 0; i < mClipData.getItemCount(); i++) {

                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri audioUri = item.getUri();
                    // CommonMethods.getRealPathFromUri turns each Uri into a filesystem path, and
                    // the target keeps the source file name; this method does not alter the source
                    // file.
                    File sourceLocation = new File(CommonMethods.getRealPathFromUri(this, audioUri));
                    // A picked file whose name already exists in the hide folder is given a new
                    // name by the copy.
                    File targetLocation = new File(UltimateFileHiderApp.AUDIO_HIDE_LOCATION + "/" + sourceLocation.getName());
                    CommonMethods.copyFileOneLocationToAnotherLocation(sourceLocation, targetLocation);
                }
            } else {
                Uri audioUri = data.getData();
                File sourceLocation = new File(CommonMethods.getRealPathFromUri(this, audioUri));
                File targetLocation = new File(UltimateFileHiderApp.AUDIO_HIDE_LOCATION + "/" + sourceLocation.getName());
                CommonMethods.copyFileOneLocationToAnotherLocation(sourceLocation, targetLocation);
            }
        }
    }
}
