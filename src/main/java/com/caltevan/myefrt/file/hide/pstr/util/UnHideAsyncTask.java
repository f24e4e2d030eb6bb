package com.caltevan.myefrt.file.hide.pstr.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;

import java.io.File;

/**
 * Moves the given hidden files to the unhide folder off the main thread, then reports back.
 */
public class UnHideAsyncTask extends AsyncTask<String, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    private AsyncResponse mDelegate;

    /**
     * The activity is not kept; only the delegate is.
     */
    public UnHideAsyncTask(Activity activity, AsyncResponse delegate) {
        this.mDelegate = delegate;
    }

    @Override
    protected String doInBackground(String... hiddenPaths) {
        int moved = 0;
        for (String path : hiddenPaths) {
            File src = new File(path);
            CommonMethods.copyFileOneLocationToAnotherLocation(src,
                    new File(UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION, src.getName()));
            // The copy reports no result, so a file counts as moved only when its source is gone,
            // e.g. 3 paths with one failed copy give "2".
            if (!src.exists()) {
                moved++;
            }
        }
        return String.valueOf(moved);
    }

    @Override
    protected void onPostExecute(String output) {
        // Runs on the main thread and passes the count as a string.
        mDelegate.processFinish(output);
    }
}
