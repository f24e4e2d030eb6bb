package com.caltevan.myefrt.file.hide.pstr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.PasswordActivity;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Activity activity;
    PreferenceFragment fragment;

    @Before
    public void setUp() {
        PreferenceHelper.clearPreference();
        // Key presses in PasswordActivity play no sound, and this class registers no media with
        // ShadowMediaPlayer.
        PreferenceHelper.putBoolean(Constants.IS_SOUND_ON, false);
    }

    void open() throws Exception {
        activity = HideVideosOthersTest.open(R.id.setting_btn).get();
        // Lets the settings fragment attach before it is looked up.
        ShadowLooper.idleMainLooper();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    Preference pref(int key) {
        return fragment.findPreference(activity.getString(key));
    }

    /**
     * Finds the preference's row by identity in the list adapter and clicks it as a tap would. A
     * preference that is not in the list is not clicked and raises no error.
     */
    Preference click(int key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Preference p = pref(key);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == p) list.performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
        return p;
    }

    /** Whether the sound row, the list's first, shows its switch on. */
    boolean soundShownOn() {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Assumes the sound row is the list's first child and that its widget frame holds the
        // Switch.
        ViewGroup frame = list.getChildAt(0).findViewById(android.R.id.widget_frame);
        return ((Switch) frame.getChildAt(0)).isChecked();
    }

    @Test
    public void settingsAreKeptAndShownAsSummaries() throws Exception {
        // With no stored value the switch shows on, which is the default.
        PreferenceHelper.remove(Constants.IS_SOUND_ON);
        open();
        assertTrue(soundShownOn());
        click(R.string.sound_on_off_key);
        assertFalse(soundShownOn());
        assertFalse(PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, true));
        click(R.string.sound_list_preference_key);
        // Choosing item 4 stores SOUND_NO 4 and shows "Sound 5": the stored number is zero-based
        // and the summary is one-based.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, PreferenceHelper.getInt(Constants.SOUND_NO, -1));
        assertEquals("Sound 5", pref(R.string.sound_list_preference_key).getSummary().toString());
        String question = activity.getResources().getStringArray(R.array.security_question_entries)[1];
        click(R.string.security_question_list_preference_key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(question, PreferenceHelper.getString(Constants.SECURITY_QUESTION, null));
        click(R.string.answer_preference_key);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText("rex");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("rex", PreferenceHelper.getString(Constants.ANSWER, null));
        assertEquals("rex", pref(R.string.answer_preference_key).getSummary().toString());
        // Reopening shows that values are read back from storage and that summaries are set when
        // the screen opens, not only when a value changes.
        open();
        assertFalse(soundShownOn());
        assertEquals(question, pref(R.string.security_question_list_preference_key).getSummary().toString());
        assertEquals("rex", pref(R.string.answer_preference_key).getSummary().toString());
        click(R.string.sound_on_off_key);
        assertTrue(soundShownOn());
        assertTrue(PreferenceHelper.getBoolean(Constants.IS_SOUND_ON, false));
    }

    @Test
    public void changePasswordRateUsAndAboutUs() throws Exception {
        PreferenceHelper.putString(Constants.PASSWORD, "1111");
        open();
        click(R.string.change_password_key);
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), change.getComponent().getClassName());
        Activity pw = Robolectric.buildActivity(PasswordActivity.class, change).setup().get();
        // From the change-password intent a single four-digit entry stores the new password, with
        // no confirmation and no old password.
        for (int id : new int[]{R.id.key_4, R.id.key_3, R.id.key_2, R.id.key_1}) pw.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("4321", PreferenceHelper.getString(Constants.PASSWORD, null));
        assertEquals(MainActivity.class.getName(), shadowOf(pw).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pw.isFinishing());
        click(R.string.rate_us_key);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));
        click(R.string.about_us_key);
        assertEquals(activity.getString(R.string.about_us),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
