/*
 * Shows a numeric keypad that either checks the entered code against the stored one or, when the
 * fragment was given arguments, saves the entered code as the new one, and then opens
 * MainActivity. PasswordView reports each key press to MyOnNumberListener. The listener plays an
 * optional click sound, mirrors the input as bullet characters, and acts once the input reaches
 * Constants.MAXIMUM_NUMBER_PASSWORD_LENGTH. A forgot-password link opens a chain of dialogs that
 * asks the stored security question and, on a matching answer, shows the stored code. The code is
 * read and written through PreferenceHelper under the key "password".
 */
package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.lockerviews.passwordview.PasswordView;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.BannerAndFullAD;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.util.CommonMethods;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

/**
 * Handles both keypad input, through the inner listener, and the forgot-password click, through
 * its own onClick.
 */
public class CheckPasswordFragment extends Fragment implements View.OnClickListener {

    private TextView mInstructionText;
    private TextView mPasswordIndicator;
    private TextView mForgetPassword;
    private PasswordView mPasswordView;
    /**
     * Captured from getArguments in onCreateView. Null means verify mode. Any non-null bundle,
     * even an empty one, means the next full entry overwrites the stored password.
     */
    private Bundle mBundle = null;
    PasswordView.OnNumberListener mOnNumberListener;
    /**
     * Created only if sound was on when the view was built, so it stays null otherwise. It is
     * released in onDestroyView.
     */
    MediaPlayer mediaPlayer;

    /**
     * Holds the banner ad, which is filled only when BannerAndFullAD reports a network connection;
     * otherwise it stays empty.
     */
    FrameLayout adBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.check_password_fragment, container, false);
        mBundle = getArguments();

        adBar = (FrameLayout) rootView.findViewById(R.id.adBar);
        if (BannerAndFullAD.isNetworkAvailable(getContext().getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getContext().getApplicationContext());
        }

        // The order matters because setListeners dereferences the views that findViewIds looks up.
        findViewIds(rootView);
        setListeners();

        if (PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true)) {
            // SOUND_NO values 0 to 5 pick sound1 to sound6. Any other stored value, such as 7,
            // falls back to sound1, the same as 0.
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
        // Starts with the current-password prompt. A wrong entry later swaps it for the
        // wrong-password message.
        mInstructionText.setText(getResources().getString(R.string.current_password));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because the player exists only when sound was enabled at
        // creation.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void findViewIds(View rootView) {
        mPasswordView = (PasswordView) rootView.findViewById(R.id.password_view);
        mInstructionText = (TextView) rootView.findViewById(R.id.instruction_text);
        mPasswordIndicator = (TextView) rootView.findViewById(R.id.password_indicator_text);
        mForgetPassword = (TextView) rootView.findViewById(R.id.forget_pass_text);
    }

    private void setListeners() {
        mOnNumberListener = new MyOnNumberListener();
        mPasswordView.setListener(mOnNumberListener);
        mForgetPassword.setOnClickListener(this);
    }

    private class MyOnNumberListener implements PasswordView.OnNumberListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onBackButton() {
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

            // The sound setting is re-read on every press. A press while the clip is still playing
            // stays silent instead of restarting it.
            if (PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true)) {
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            }

            if (passPattern.length() >= Constants.MAXIMUM_NUMBER_PASSWORD_LENGTH) {
                // Input at or over the limit is cut to exactly the limit, so extra characters take
                // no part in saving or comparing.
                passPattern = passPattern.substring(0, Constants.MAXIMUM_NUMBER_PASSWORD_LENGTH);
                // In arguments mode the entry is saved without any comparison, and the user goes
                // straight on.
                if (mBundle != null) {
                    PreferenceHelper.putString("password", passPattern);
                    CommonMethods.navigateToActivity(getActivity(), MainActivity.class);
                } else {
                    // If no password has been stored yet, the entry is compared against the
                    // default "1234".
                    String oldPassword = PreferenceHelper.getString("password", "1234");
                    if (oldPassword.equals(passPattern)) {
                        CommonMethods.navigateToActivity(getActivity(), MainActivity.class);
                    } else {
                        // On a mismatch the indicator, the keypad input and the instruction text
                        // are all reset, so the next entry starts from empty.
                        updatePasswordIndicatorTextView("");
                        mPasswordView.clearPassword();
                        mInstructionText.setText(getResources().getString(R.string.wrong_password));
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
     * Appends one U+2022 bullet per input character, so "" clears the indicator and "12" shows two
     * bullets; the digits are never displayed.
     */
    private synchronized void updatePasswordIndicatorTextView(String passPattern) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < passPattern.length(); i++) {
            str.append("\u2022");
        }
        mPasswordIndicator.setText(str.toString());
    }

    @Override
    public void onClick(View v) {
        // Only forget_pass_text is registered with this listener, so there is a single case.
        switch (v.getId()) {
            case R.id.forget_pass_text:
                // Both the question and the answer must be stored. If either one is missing, only
                // the informational dialog is shown.
                if (PreferenceHelper.contains(Constants.SECURITY_QUESTION) && PreferenceHelper.contains(Constants.ANSWER)) {
                    showGetAnswerDialog();
                } else {
                    showNoSecurityQuestionDialog();
                }
                break;
        }
    }

    private void showNoSecurityQuestionDialog() {
        // The dialog cannot be cancelled, and OK simply dismisses it, leaving the keypad as it
        // was.
        MaterialStyledDialog dialogHeader = new MaterialStyledDialog(getActivity())
                .setTitle(getResources().getString(R.string.no_security_question_dialog_title))
                .setDescription(getResources().getString(R.string.no_security_question_dialog_desc))
                .setHeaderDrawable(R.drawable.bg)
                .setIcon(R.drawable.zip_file_icon)
                .withIconAnimation(true)
                .withDialogAnimation(true)
                .withDivider(false)
                .setCancelable(false)
                .setPositive(getResources().getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .build();
        dialogHeader.show();
    }

    private void showGetAnswerDialog() {
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is handed to the dialog through setCustomView,
        // with four padding values of 20.
        View customView = inflater.inflate(R.layout.get_answer_dialog_layout, null);
        final EditText answerEditText = (EditText) customView.findViewById(R.id.answer);

        MaterialStyledDialog dialogHeader = new MaterialStyledDialog(getActivity())
                .setTitle(getResources().getString(R.string.get_answer_dialog_title))
                .setHeaderDrawable(R.drawable.bg)
                .setDescription(PreferenceHelper.getString(Constants.SECURITY_QUESTION, "Security question"))
                .setIcon(R.drawable.zip_file_icon)
                .withIconAnimation(true)
                .withDialogAnimation(true)
                .withDivider(false)
                .setCancelable(false)
                .setCustomView(customView, 20, 20, 20, 20)
                .setPositive(getResources().getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                        // The dialog closes before the check. The answer is trimmed for both the
                        // empty test and the comparison, so surrounding spaces are ignored. The
                        // comparison uses String.equals and is case-sensitive. A blank answer only
                        // shows a toast and opens no further dialog.
                        if (answerEditText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(UltimateFileHiderApp.getContext(), "Enter answer", Toast.LENGTH_SHORT).show();
                        } else {
                            // The default "hello" applies only if the answer key has no value when
                            // OK is tapped.
                            if (answerEditText.getText().toString().trim().equals(PreferenceHelper.getString(Constants.ANSWER, "hello")))
                                showRightAnswerWithPasswordDialog();
                            else
                                showWrongAnswerDialog();
                        }
                    }
                })
                .build();
        dialogHeader.show();
    }

    private void showWrongAnswerDialog() {
        // Only reports the failure. To try again the user has to tap the forgot-password link
        // again.
        MaterialStyledDialog dialogHeader = new MaterialStyledDialog(getActivity())
                .setTitle(getResources().getString(R.string.wrong_answer_dialog_title))
                .setHeaderDrawable(R.drawable.bg)
                .setDescription(getResources().getString(R.string.wrong_answer_dialog_desc))
                .setIcon(R.drawable.zip_file_icon)
                .withIconAnimation(true)
                .withDialogAnimation(true)
                .withDivider(false)
                .setCancelable(false)
                .setPositive(getResources().getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .build();
        dialogHeader.show();
    }

    private void showRightAnswerWithPasswordDialog() {
        // Appends the stored password directly after the description text, falling back to "14"
        // when none is stored.
        MaterialStyledDialog dialogHeader = new MaterialStyledDialog(getActivity())
                .setTitle(getResources().getString(R.string.right_answer_dialog_title))
                .setHeaderDrawable(R.drawable.bg)
                .setDescription(getResources().getString(R.string.right_answer_dialog_desc) + PreferenceHelper.getString("password", "14"))
                .setIcon(R.drawable.zip_file_icon)
                .withIconAnimation(true)
                .withDialogAnimation(true)
                .withDivider(false)
                .setCancelable(false)
                .setPositive(getResources().getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .build();
        dialogHeader.show();
    }
}
