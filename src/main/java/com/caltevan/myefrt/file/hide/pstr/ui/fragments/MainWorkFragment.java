/*
 * Home screen with six image buttons that all send clicks to one onClick, which dispatches on the
 * view id. The image, audio and settings buttons open their activities through
 * CommonMethods.navigateToActivity. The video and other buttons start hider activities with an
 * "id" extra of 1 and 3 respectively. The last button opens a fixed store listing through
 * ACTION_VIEW.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.HideUnhideAudioOtherActivity;
import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.HideUnhideImageVideoActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.AudioHideActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.ImageHideActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.SettingsActivity;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;

public class MainWorkFragment extends Fragment implements View.OnClickListener
{
    private ImageView mImageButton;
    private ImageView mVideoButton;
    private ImageView mAudioButton;
    private ImageView mOtherButton;
    private ImageView mSettingButton;
    private ImageView mAppAdButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.main_work_fragment, container, false);
        findViewIds(rootView);
        setListeners();
        return rootView;
    }

    private void findViewIds(View rootView) {
        mImageButton = (ImageView) rootView.findViewById(R.id.image_btn);
        mVideoButton = (ImageView) rootView.findViewById(R.id.video_btn);
        mAudioButton = (ImageView) rootView.findViewById(R.id.audio_btn);
        mOtherButton = (ImageView) rootView.findViewById(R.id.other_btn);
        mSettingButton = (ImageView) rootView.findViewById(R.id.setting_btn);
        mAppAdButton = (ImageView) rootView.findViewById(R.id.app_ad_btn);
    }

    /**
     * Every button shares this fragment as its listener, so each one also needs a matching case in
     * onClick, or its clicks are ignored.
     */
    private void setListeners() {
        mImageButton.setOnClickListener(this);
        mVideoButton.setOnClickListener(this);
        mAudioButton.setOnClickListener(this);
        mOtherButton.setOnClickListener(this);
        mSettingButton.setOnClickListener(this);
        mAppAdButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn:
                CommonMethods.navigateToActivity(getActivity(), ImageHideActivity.class);
                break;
            case R.id.video_btn:
                // The "id" extra of 1 is the only data passed to HideUnhideImageVideoActivity
                // here.
                startActivity(new Intent(getActivity(), HideUnhideImageVideoActivity.class).putExtra("id", 1));
                break;
            case R.id.audio_btn:
                CommonMethods.navigateToActivity(getActivity(), AudioHideActivity.class);
                break;
            case R.id.other_btn:
                // Passes an "id" extra of 3 to HideUnhideAudioOtherActivity.
                startActivity(new Intent(getActivity(), HideUnhideAudioOtherActivity.class).putExtra("id", 3));
                break;
            case R.id.setting_btn:
                CommonMethods.navigateToActivity(getActivity(), SettingsActivity.class);
                break;
            case R.id.app_ad_btn:
                // ACTION_VIEW on an http URL lets the system pick the handler. If nothing can
                // handle it, startActivity throws ActivityNotFoundException, which is not caught
                // here.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.freeandroid.hd.video.player.pstr")));
                break;
        }
    }
}
