package com.caltevan.myefrt.file.hide.pstr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers shared by the screens: navigation, Uri to path, and moving a file.
 */
public class CommonMethods {

    public static void navigateToActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * The DATA column of the Uri's row, or the Uri's own path when the resolver gives no cursor, no
     * row or no such column.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            String path = cursor.moveToFirst() && idx != -1 ? cursor.getString(idx) : null;
            return path == null ? uri.getPath() : path;
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves a file: copies it to the target, then removes the source once the copy is complete. A
     * target name already taken gets a number in front, e.g. "1_a.jpg".
     */
    public static void copyFileOneLocationToAnotherLocation(File sourceLocation, File targetLocation) {
        for (int n = 1; targetLocation.exists(); n++) {
            targetLocation = new File(targetLocation.getParentFile(), n + "_" + sourceLocation.getName());
        }
        try {
            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            sourceLocation.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
