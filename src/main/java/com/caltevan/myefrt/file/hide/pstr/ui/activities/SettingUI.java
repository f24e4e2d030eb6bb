package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

public class SettingUI {

    /**
     * Makes the bar an endless spinner in the framework's bright blue.
     */
    public static void settingProgressbar(ProgressBar progressBar) {
        progressBar.setIndeterminate(true);
        // setIndeterminateTintList needs API 21. The color is read through the bar's own context.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(
                ContextCompat.getColor(progressBar.getContext(), android.R.color.holo_blue_bright)));
    }
}
