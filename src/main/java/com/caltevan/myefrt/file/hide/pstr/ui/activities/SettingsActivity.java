package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltevan.myefrt.file.hide.pstr.ui.fragments.SettingPreferenceFragment;

/**
 * Hosts the settings preferences (R.xml.settings).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment goes straight into android.R.id.content, so the activity needs no layout.
        // On a recreate, the restored fragment is replaced by a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingPreferenceFragment()).commit();
    }
}
