/*
 * Builds the settings screen from the settings XML resource and makes this fragment the change or
 * click listener for each preference it looks up. onCreatePreferences finds each preference by its
 * string-resource key, then fills the sound switch and the question and answer summaries from
 * PreferenceHelper. onPreferenceChange writes each new value through PreferenceHelper and updates
 * the summary by hand. onPreferenceClick opens the password screen, a store web page, or an about
 * dialog. The fields are assigned only in onCreatePreferences, and both callbacks compare the
 * incoming preference against them by reference, so they rely on it having run first.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.PasswordActivity;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

public class SettingPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Each field holds the instance found by key in onCreatePreferences; the callbacks tell which
     * preference fired by comparing against these references.
     */
    SwitchPreferenceCompat soundSwitchPreference;
    ListPreference changeSoundListPreference;
    ListPreference changeSecurityQuestionListPreference;
    EditTextPreference changeAnswerPreference;
    Preference changePasswordOrPatternPreference;
    Preference aboutUsPreference;
    Preference rateUsPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference call below, because those lookups only see
        // preferences this resource inflated.
        addPreferencesFromResource(R.xml.settings);

        soundSwitchPreference = (SwitchPreferenceCompat) findPreference(getResources()
                .getString(R.string.sound_on_off_key));
        soundSwitchPreference.setOnPreferenceChangeListener(this);
        // The switch state is read from PreferenceHelper's file rather than the framework's
        // default store, and counts as on when the key was never written.
        if (PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true)) {
            soundSwitchPreference.setChecked(true);
        } else {
            soundSwitchPreference.setChecked(false);
        }

        changePasswordOrPatternPreference = (Preference) findPreference(getResources().
                getString(R.string.change_password_key));
        changePasswordOrPatternPreference.setOnPreferenceClickListener(this);

        changeSoundListPreference = (ListPreference) findPreference(getResources()
                .getString(R.string.sound_list_preference_key));
        changeSoundListPreference.setOnPreferenceChangeListener(this);

        changeSecurityQuestionListPreference = (ListPreference) findPreference(getResources()
                .getString(R.string.security_question_list_preference_key));
        changeSecurityQuestionListPreference.setOnPreferenceChangeListener(this);
        // A saved question replaces the summary; without one, the summary from the XML stays as it
        // is.
        if (PreferenceHelper.contains(Constants.SECURITY_QUESTION)) {
            changeSecurityQuestionListPreference.setSummary(PreferenceHelper.getString(Constants.SECURITY_QUESTION,
                    getResources().getString(R.string.change_security_question_summary)));
        }

        changeAnswerPreference = (EditTextPreference) findPreference(getResources()
                .getString(R.string.answer_preference_key));
        changeAnswerPreference.setOnPreferenceChangeListener(this);
        // Same pattern as the question: once an answer is saved, the answer text itself becomes
        // the visible summary.
        if (PreferenceHelper.contains(Constants.ANSWER)) {
            changeAnswerPreference.setSummary(PreferenceHelper.getString(Constants.ANSWER,
                    getResources().getString(R.string.change_answer_summary)));
        }

        rateUsPreference = (Preference) findPreference(getResources()
                .getString(R.string.rate_us_key));
        rateUsPreference.setOnPreferenceClickListener(this);

        aboutUsPreference = (Preference) findPreference(getResources()
                .getString(R.string.about_us_key));
        aboutUsPreference.setOnPreferenceClickListener(this);
    }

    /**
     * Stores each new value through PreferenceHelper and mirrors it in the summary. Returning
     * false tells the framework not to save the value itself, which is why the switch is checked
     * by hand here and its state lives only in the helper's file.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        if (preference == soundSwitchPreference) {
            if (((Boolean) newValue == true)) {
                soundSwitchPreference.setChecked(true);
                PreferenceHelper.putBoolean(Constants.IS_SOUND_ON, true);
            } else {
                soundSwitchPreference.setChecked(false);
                PreferenceHelper.putBoolean(Constants.IS_SOUND_ON, false);
            }
        } else if (preference == changeSoundListPreference) {
            // The sound is stored as the position of the chosen value in the entry-values array,
            // not as the value string; picking the third value stores 2, and the summary shows the
            // entry at that same position.
            PreferenceHelper.putInt(Constants.SOUND_NO, changeSoundListPreference.findIndexOfValue((String) newValue));
            preference.setSummary(changeSoundListPreference.getEntries()[changeSoundListPreference.findIndexOfValue((String) newValue)]);

        } else if (preference == changeSecurityQuestionListPreference) {
            // Unlike the sound, the question is stored as its display text, the entry at the
            // matched index, which onCreatePreferences later restores as the summary.
            PreferenceHelper.putString(Constants.SECURITY_QUESTION, (String) changeSecurityQuestionListPreference.getEntries()[changeSecurityQuestionListPreference.findIndexOfValue((String) newValue)]);
            preference.setSummary(changeSecurityQuestionListPreference.getEntries()[changeSecurityQuestionListPreference.findIndexOfValue((String) newValue)]);

        } else if (preference == changeAnswerPreference) {
            // The answer is stored and shown exactly as entered, with no trimming or checks.
            PreferenceHelper.putString(Constants.ANSWER, newValue.toString());
            preference.setSummary(newValue.toString());
        }
        return false;
    }
    /**
     * Starts an action for whichever of the three click-wired preferences was tapped; returning
     * true reports the click as handled in every case, including a preference that matches no
     * branch.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent;

        if (preference == changePasswordOrPatternPreference) {
            intent = new Intent();
            // With FLAG_ACTIVITY_CLEAR_TOP, if PasswordActivity is already in the task, the
            // activities above it are closed and that instance receives the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Constants.CHANGE_PASSWORD_REQUEST, Constants.CHANGE_PASSWORD);
            intent.setClass(getActivity(), PasswordActivity.class);
            getActivity().startActivity(intent);

        } else if (preference == rateUsPreference) {
            // ACTION_VIEW on an https URI lets the system choose which installed app opens the
            // link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.caltevan.myefrt.file.hide.pstr.frontlink.hider"));
            startActivity(intent);
        } else if (preference == aboutUsPreference) {
            // setCancelable(false) means the dialog closes only through the positive button's
            // dismiss call.
            final MaterialStyledDialog dialog = new MaterialStyledDialog(getActivity())
                    .setTitle(getResources().getString(R.string.about_us))
                    .setHeaderDrawable(R.drawable.bg)
                    .setDescription(getResources().getString(R.string.about_us_desc))
                    .setIcon(R.mipmap.ic_launcher)
                    .withIconAnimation(true)
                    .withDialogAnimation(true).withDivider(false)
                    .setCancelable(false)


                    .setPositive(getResources().getString(R.string.ok), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        }
        return true;
    }

}
