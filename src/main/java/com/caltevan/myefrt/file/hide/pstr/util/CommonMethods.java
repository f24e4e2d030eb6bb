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
            // Only the first row is read. An empty cursor or a missing column leaves path null,
            // and the Uri's own path is returned.
            String path = cursor.moveToFirst() && idx != -1 ? cursor.getString(idx) : null;
            return path == null ? uri.getPath() : path;
        } finally {
            cursor.close();
        }
    }

    /**
     * The target itself when its name is free, else the first free "n_name" beside it, e.g.
     * "1_a.jpg", so that no file is overwritten.
     */
    public static File freeTarget(File target) {
        File free = target;
        // Counts up from 1 until a name is free, e.g. with a.jpg and 1_a.jpg taken it returns
        // 2_a.jpg. The prefix always goes on the original name.
        for (int n = 1; free.exists(); n++) {
            free = new File(target.getParentFile(), n + "_" + target.getName());
        }
        return free;
    }

    /**
     * Moves a file: copies it to the target (see freeTarget), then removes the source once the copy
     * is complete.
     */
    public static void copyFileOneLocationToAnotherLocation(File sourceLocation, File targetLocation) {
        // Both streams are closed by try-with-resources before the source is deleted.
        try (InputStream in = new FileInputStream(sourceLocation);
             OutputStream out = new FileOutputStream(freeTarget(targetLocation))) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing source or an unwritable target, leaves the source in
            // place.
            return;
        }
        // Reached only when the copy finished. The result of delete is ignored, and
        // UnHideAsyncTask checks whether the source still exists instead.
        sourceLocation.delete();
    }
}
