package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.BannerAndFullAD;

/**
 * Second page of the main pager: a banner frame shown once an ad has loaded.
 */
public class MainWorkAdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_work_ad_fragment, container, false);
        FrameLayout adBar = (FrameLayout) rootView.findViewById(R.id.adBar);
        // Without a network no banner is requested and the frame stays as inflated. The
        // application context is passed, not the activity.
        if (BannerAndFullAD.isNetworkAvailable(getContext().getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getContext().getApplicationContext());
        }
        return rootView;
    }
}
