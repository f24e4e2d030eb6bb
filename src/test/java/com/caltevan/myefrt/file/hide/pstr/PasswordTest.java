package com.caltevan.myefrt.file.hide.pstr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.TextView;

import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.PasswordActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.CheckPasswordFragment;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.CreatePasswordFragment;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Indexed by digit, so type() maps '0' to '9' straight to key ids; any other character indexes
     * out of range.
     */
    static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer the app creates is added here by the create listener set in setUp; tests
     * clear it before counting.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Builds the android.resource URI for a raw resource; it must equal the app's data source
     * exactly for the getDataSource comparison to pass.
     */
    static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    @Before
    public void setUp() {
        // Each test starts with nothing stored, so the launcher opens the create-password flow
        // unless a test stores a password first.
        PreferenceHelper.clearPreference();
        // ShadowMediaPlayer has to know every data source it is asked to play; this registers each
        // sound with a 100 ms duration and no preparation delay.
        for (int raw : new int[]{R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5, R.raw.sound6})
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records each player as it is created, so a test can count how many players one launch
        // makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher is PasswordActivity, so the tests start at the real
        // entry point.
        assertEquals(PasswordActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(PasswordActivity.class, launch).setup().get();
    }

    static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
        // Runs work posted to the main looper, such as fragment changes and toasts, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstPasswordIsConfirmedStoredAndOpensMain() {
        Activity a = launch();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof CreatePasswordFragment);
        type(a, "12");
        // Each entered digit shows as one bullet.
        assertEquals("\u2022\u2022", text(a, R.id.password_indicator_text));
        type(a, "34");
        assertEquals(a.getString(R.string.confirm_password), text(a, R.id.instruction_text));
        // A mismatched confirmation discards both entries and asks for a new password; nothing is
        // stored and the activity stays open.
        type(a, "5678");
        assertEquals("not match", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.enter_password), text(a, R.id.instruction_text));
        assertFalse(PreferenceHelper.contains(Constants.PASSWORD));
        assertNull(next(a));
        assertFalse(a.isFinishing());
        // The first four digits set the new password and the next four confirm it.
        type(a, "56785678");
        assertEquals("5678", PreferenceHelper.getString(Constants.PASSWORD, null));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedPasswordUnlocksAndWrongOneClearsEntry() {
        PreferenceHelper.putString(Constants.PASSWORD, "2580");
        Activity a = launch();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof CheckPasswordFragment);
        type(a, "25");
        // After two digits one back press leaves the indicator empty, so back clears the whole
        // entry.
        a.findViewById(R.id.key_back).performClick();
        assertEquals("", text(a, R.id.password_indicator_text));
        // A wrong four-digit entry clears the entry and shows the wrong-password text without
        // opening MainActivity.
        type(a, "1111");
        assertEquals(a.getString(R.string.wrong_password), text(a, R.id.instruction_text));
        assertEquals("", text(a, R.id.password_indicator_text));
        assertNull(next(a));
        type(a, "2580");
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("2580", PreferenceHelper.getString(Constants.PASSWORD, null));
    }

    /**
     * With a null answer this returns the first dialog as shown. Otherwise it types the answer,
     * presses OK and returns the dialog shown after that.
     */
    static AlertDialog forget(Activity a, String answer) {
        a.findViewById(R.id.forget_pass_text).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (answer != null) {
            assertEquals(a.getString(R.string.get_answer_dialog_title), shadowOf(d).getTitle().toString());
            ((EditText) d.findViewById(R.id.answer)).setText(answer);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            d = ShadowAlertDialog.getLatestAlertDialog();
        }
        return d;
    }

    @Test
    public void forgottenPasswordDialogs() {
        PreferenceHelper.putString(Constants.PASSWORD, "4711");
        Activity a = launch();
        assertEquals(a.getString(R.string.no_security_question_dialog_title), shadowOf(forget(a, null)).getTitle().toString());
        PreferenceHelper.putString(Constants.SECURITY_QUESTION, "Pet?");
        PreferenceHelper.putString(Constants.ANSWER, "rex");
        assertEquals("Pet?", shadowOf(forget(a, null)).getMessage().toString());
        // The spaces around the answer do not stop it matching "rex", and the right-answer message
        // ends with the stored password.
        AlertDialog d = forget(a, " rex ");
        assertEquals(a.getString(R.string.right_answer_dialog_title), shadowOf(d).getTitle().toString());
        assertTrue(shadowOf(d).getMessage().toString().endsWith(": 4711"));
        d = forget(a, "cat");
        assertEquals(a.getString(R.string.wrong_answer_dialog_title), shadowOf(d).getTitle().toString());
        // An answer of only spaces counts as empty and gets a toast.
        forget(a, "  ");
        assertEquals("Enter answer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyPressPlaysChosenSoundUnlessSoundIsOff() {
        // SOUND_NO is zero-based here: 3 selects sound4.
        PreferenceHelper.putInt(Constants.SOUND_NO, 3);
        // Runs 0 and 1 have sound on and runs 2 and 3 have it off; even runs use the create flow
        // and odd runs the check flow. Four key presses make exactly one player when sound is on.
        for (int run = 0; run < 4; run++) {
            boolean on = run < 2;
            PreferenceHelper.putBoolean(Constants.IS_SOUND_ON, on);
            if (run % 2 == 0) PreferenceHelper.remove(Constants.PASSWORD);
            else PreferenceHelper.putString(Constants.PASSWORD, "1234");
            players.clear();
            type(launch(), "1234");
            assertEquals(on ? 1 : 0, players.size());
            if (on) {
                assertTrue(players.get(0).isPlaying());
                assertEquals(sound(R.raw.sound4), shadowOf(players.get(0)).getDataSource());
            }
        }
    }
}
