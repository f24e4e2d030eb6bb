package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the single app password as plain text in a private SharedPreferences file under KEY_NAME.
 */
public class PasswordManager {

    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "FolderLockerPref";
    public static final String KEY_NAME = "password";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PasswordManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    /**
     * commit writes synchronously on the calling thread, so the value is on disk before the caller
     * moves on.
     */
    public void createPassword(String password) {
        editor = pref.edit();
        editor.putString(KEY_NAME, password);
        editor.commit();
    }

    @SuppressLint("NewApi")
    public void changePassword(String password) {
        // Overwrites the same key that createPassword uses, so the two methods store to one place.
        editor = pref.edit();
        editor.putString(KEY_NAME, password);
        editor.apply();
        editor.commit();
    }

    public String getValue() {
        // null means no password has been created yet, and Splash relies on this to pick create or
        // enter mode.
        return pref.getString(KEY_NAME, null);
    }
}
