package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.CheckPasswordFragment;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.CreatePasswordFragment;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;

/**
 * The launcher: asks for a new password on first run, else for the stored one. Started with the
 * change-password request, the next password entered replaces the stored one.
 */
public class PasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment;
        // Only whether a password is stored decides the screen; its value is not read here.
        if (!PreferenceHelper.contains(Constants.PASSWORD)) {
            fragment = new CreatePasswordFragment();
        } else {
            fragment = new CheckPasswordFragment();
            if (getIntent().getIntExtra(Constants.CHANGE_PASSWORD_REQUEST, 0) == Constants.CHANGE_PASSWORD) {
                // The extras are passed on only for the change-password request; otherwise the
                // check screen gets no arguments.
                fragment.setArguments(getIntent().getExtras());
            }
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * The keypad closes behind the screen it opens, so back there does not return to it.
     */
    @Override
    public void startActivity(Intent intent) {
        // Every startActivity on this activity finishes it straight after.
        super.startActivity(intent);
        finish();
    }
}
