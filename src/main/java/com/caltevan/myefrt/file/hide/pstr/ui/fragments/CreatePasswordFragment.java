/*
 * Collects a new numeric code in two passes. The first full-length entry is held in
 * mOldPassPattern and the keypad is cleared for confirmation. A matching second entry is saved
 * under "password" before MainActivity opens, while a mismatch drops the first entry and restarts.
 * Sound selection, the bullet indicator and player release behave as on the check screen.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.lockerviews.passwordview.PasswordView;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;

public class CreatePasswordFragment extends Fragment
{
    private TextView mInstructionText;
    private TextView mPasswordIndicator;
    private PasswordView mPasswordView;


    /**
     * Null means the fragment is waiting for the first entry, and non-null means it is waiting for
     * the confirmation. It is reset to null after a mismatch.
     */
    private String mOldPassPattern = null;

    PasswordView.OnNumberListener mOnNumberListener;

    /**
     * Stays null unless sound was on when the view was built. It is released in onDestroyView.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.create_password_fragment, container, false);
        findViewIds(rootView);

        setListeners();

        if (PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true)) {
            // Values 0 to 5 map to sound1 to sound6, and any other value falls back to sound1.
            switch (PreferenceHelper.getInt(Constants.SOUND_NO, 0)) {
                case 0:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound1);
                    break;
                case 1:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound2);
                    break;
                case 2:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound3);
                    break;
                case 3:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound4);
                    break;
                case 4:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound5);
                    break;
                case 5:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound6);
                    break;
                default:
                    mediaPlayer = MediaPlayer.create(UltimateFileHiderApp.getContext(), R.raw.sound1);
                    break;
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void findViewIds(View rootView) {
        mPasswordView = (PasswordView) rootView.findViewById(R.id.password_view);
        mInstructionText = (TextView) rootView.findViewById(R.id.instruction_text);
        mPasswordIndicator = (TextView) rootView.findViewById(R.id.password_indicator_text);
    }

    private void setListeners() {
        mOnNumberListener = new MyOnNumberListener();
        mPasswordView.setListener(mOnNumberListener);
    }

    private class MyOnNumberListener implements PasswordView.OnNumberListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onBackButton() {

            // Clears every bullet rather than just the last one.
            updatePasswordIndicatorTextView("");
        }

        @Override
        public void onBackButtonLong() {

        }

        @Override
        public void onSmallDisplayDetected() {

        }

        @Override
        public void onNumberButton(String passPattern) {
            if (PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true)) {
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            }
            if (passPattern.length() >= Constants.MAXIMUM_NUMBER_PASSWORD_LENGTH) {
                passPattern = passPattern.substring(0, Constants.MAXIMUM_NUMBER_PASSWORD_LENGTH);


                // Example: entering 1111 and then 1111 saves 1111, while 1111 followed by 2222
                // discards both and starts again.
                if (mOldPassPattern == null) {
                    mOldPassPattern = passPattern;
                    updatePasswordIndicatorTextView("");
                    mPasswordView.clearPassword();

                    mInstructionText.setText(getResources().getString(R.string.confirm_password));
                } else {
                    if (mOldPassPattern.equals(passPattern)) {
                        updatePasswordIndicatorTextView("");
                        // Saving happens only after both entries match, and the indicator and
                        // keypad are cleared before navigating.
                        PreferenceHelper.putString("password", passPattern);
                        mPasswordView.clearPassword();
                        CommonMethods.navigateToActivity(getActivity(), MainActivity.class);
                    } else {
                        if (!mOldPassPattern.equals(passPattern)) {
                            updatePasswordIndicatorTextView("");

                            mPasswordView.clearPassword();
                            // Clearing the held entry makes the next full entry count as a new
                            // first entry.
                            mOldPassPattern = null;

                            mInstructionText.setText(getResources().getString(R.string.enter_password));
                            Toast.makeText(UltimateFileHiderApp.getContext(), "not match", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                updatePasswordIndicatorTextView(passPattern);
            }
        }

        @Override
        public void onOkButton() {

        }

        @Override
        public void onOkButtonLong() {

        }
    }

    /**
     * Builds one bullet per character, so an empty string clears the indicator.
     */
    private synchronized void updatePasswordIndicatorTextView(String passPattern) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < passPattern.length(); i++) {
            str.append("\u2022");
        }
        mPasswordIndicator.setText(str.toString());
    }

}
