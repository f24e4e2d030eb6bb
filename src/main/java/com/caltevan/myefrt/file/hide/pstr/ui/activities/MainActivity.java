/*
 * Home screen that loads a banner when a network is available, and possibly a full-screen ad. It
 * then fills two ViewPagers: one holds a single poster fragment, and the other holds the main work
 * fragment followed by an ad fragment and is tied to a page indicator. Each resume runs the
 * external-storage read permission step through MarshmallowPermission, focus changes keep the
 * window full screen, and back leads to MoreApps.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.adapters.MainWorkFragmentAdapter;
import com.caltevan.myefrt.file.hide.pstr.adapters.PosterAdFragmentAdapter;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.MainWorkAdFragment;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.MainWorkFragment;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.PosterAdFragment;
import com.caltevan.myefrt.file.hide.pstr.util.MarshmallowPermission;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

public class MainActivity extends AppCompatActivity {

    private PosterAdFragmentAdapter mPosterAdFragmentAdapter;
    private ViewPager mPosterAdPager;
    private ExtensiblePageIndicator mMainWorkPageIndicator;
    private MainWorkFragmentAdapter mMainWorkFragmentAdapter;
    private ViewPager mMainWorkPager;
    FrameLayout adBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adBar = (FrameLayout) findViewById(R.id.adBar);
        //Loading ad banner on top
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }
        // The flag is cleared before loading, so later creations skip the full-screen ad unless
        // the flag is set again.
        if(CC.flag2){
            CC.flag2=false;
            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
        }

        //Creating Ad Poster adapter and adding fragments in it and setting it to ViewPager
        mPosterAdFragmentAdapter = new PosterAdFragmentAdapter(getSupportFragmentManager());
        // The poster pager has a single page, built from the primary colour and the cover
        // drawable.
        mPosterAdFragmentAdapter.addFragment(PosterAdFragment.newInstance(R.color.colorPrimary, R.drawable.cover));
        mPosterAdPager = (ViewPager) findViewById(R.id.poster_ad_pager);
        mPosterAdPager.setAdapter(mPosterAdFragmentAdapter);

        mMainWorkPageIndicator = (ExtensiblePageIndicator) findViewById(R.id.main_work_pager_indicator);

        //Creating Main Work adapter and adding fragments in it and setting it to ViewPager
        mMainWorkFragmentAdapter = new MainWorkFragmentAdapter(getSupportFragmentManager());
        // The order of adding fixes the page order: the work page is page 0 and the ad page is
        // page 1.
        mMainWorkFragmentAdapter.addFragment(new MainWorkFragment());
        mMainWorkFragmentAdapter.addFragment(new MainWorkAdFragment());
        mMainWorkPager = (ViewPager) findViewById(R.id.main_work_pager);
        mMainWorkPager.setAdapter(mMainWorkFragmentAdapter);
        // Called once the adapter is set, so the indicator is bound to a pager that already has
        // its pages.
        mMainWorkPageIndicator.initViewPager(mMainWorkPager);
    }



    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the check repeats each
        // time this screen returns to the front.
        MarshmallowPermission.readExternalStoragePermission(this);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MoreApps is started in its place; the No
        // button there starts a fresh MainActivity.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, MoreApps.class));
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, so the bars are hidden again after a dialog or the system
        // has shown them.
        if (hasFocus)
        {
            // app full screen
            // hides the status bar and, on newer versions, the navigation bar

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                // Below API 16 the window flag is the only way used here to hide the status bar.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            // From API 19, sticky immersive mode lets a swipe bring the bars back for a moment.
            // The layout flags keep content laid out behind them, so the layout does not shift
            // when they appear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

            }
        }

    }
}
