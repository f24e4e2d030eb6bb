/*
 * Sets up the application when it starts. It keeps the application context in a static field for
 * code that has none, and writes sound defaults when no "password" preference exists. It then
 * builds absolute paths for an unhide folder, a hidden folder and four category folders inside the
 * hidden folder, using external storage and string resources. createMandatoryFilesAndFolders
 * creates those folders and a marker file on disk, and it needs onCreate to have run first, since
 * every path is null until then.
 */
package com.caltevan.myefrt.file.hide.pstr;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.caltevan.myefrt.file.hide.pstr.constants.Constants;
import com.caltevan.myefrt.file.hide.pstr.util.PreferenceHelper;

import java.io.File;

/**
 * App Class
 */

public class UltimateFileHiderApp extends MultiDexApplication {

    /**
     * Every path is null until onCreate assigns it; the four category paths are children of
     * HIDDEN_FOLDER_LOCATION.
     */
    public static String IMAGE_HIDE_LOCATION;
    public static String VIDEO_HIDE_LOCATION;
    public static String AUDIO_HIDE_LOCATION;
    public static String OTHER_FILE_HIDE_LOCATION;
    public static String HIDDEN_FOLDER_LOCATION;
    public static String UNHIDDEN_FOLDER_LOCATION;

    /**
     * Set once in onCreate; getContext returns null if called before that.
     */
    private static Context sApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before the path lines below, because they read string resources through
        // getContext().
        sApplicationContext = getApplicationContext();

        // A missing "password" key is taken as the first run, so sound is switched on and the
        // sound number starts at 0.
        if (!PreferenceHelper.contains("password")) {
            // Code to detect first run and do some setup if required
            PreferenceHelper.putBoolean(Constants.IS_SOUND_ON, true);
            PreferenceHelper.putInt(Constants.SOUND_NO, 0);
        }

        UNHIDDEN_FOLDER_LOCATION = Environment
                .getExternalStorageDirectory().toString()
                + "/" + getContext().getString(R.string.unhide_folder_name);

        HIDDEN_FOLDER_LOCATION = Environment.getExternalStorageDirectory()
                .toString() + "/" + getContext().getString(R.string.hidden_folder_name);
        IMAGE_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.images_folder_name);
        VIDEO_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.videos_folder_name);
        AUDIO_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.audios_folder_name);
        OTHER_FILE_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.others_folder_name);
    }

    public static Context getContext() {
        return sApplicationContext;
    }

    /**
     * mkdirs also creates missing parents, but the hidden folder is still made before the marker
     * file, because createNewFile needs its parent to exist. The boolean results are ignored, so a
     * step that fails without throwing goes unnoticed.
     */
    public static void createMandatoryFilesAndFolders() {

        try {
            File fileUnhide = new File(UNHIDDEN_FOLDER_LOCATION);
            if (!fileUnhide.exists()) {
                fileUnhide.mkdirs();
            }

            File fileHiddenFolder = new File(HIDDEN_FOLDER_LOCATION);
            if (!fileHiddenFolder.exists()) {
                fileHiddenFolder.mkdirs();
            }

            // The child name starts with "/", but File(String, String) still resolves it inside
            // the hidden folder.
            File noMediaFile = new File(HIDDEN_FOLDER_LOCATION, "/"
                    + getContext().getString(R.string.no_media_file));
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }

            File imageFolder = new File(IMAGE_HIDE_LOCATION);
            if (!imageFolder.exists()) {
                imageFolder.mkdirs();
            }

            File videoFolder = new File(VIDEO_HIDE_LOCATION);
            if (!videoFolder.exists()) {
                videoFolder.mkdirs();
            }

            File audioFolder = new File(AUDIO_HIDE_LOCATION);
            if (!audioFolder.exists()) {
                audioFolder.mkdirs();
            }

            File othersFolder = new File(OTHER_FILE_HIDE_LOCATION);
            if (!othersFolder.exists()) {
                othersFolder.mkdirs();
            }

        } catch (Exception ex) {
            // An exception ends the method at the failing step, so no later folders are created;
            // calling this before onCreate ends here too, since the null paths make new File
            // throw.
            ex.printStackTrace();
        }
    }

}
