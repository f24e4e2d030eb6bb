/*
 * Runs a start-up permission chain on API 23 and above: storage first, then phone state, then a
 * network-gated call to GcmMainClass.getgcm. When a permission is missing, a step either shows a
 * dialog whose button opens this app's system settings page or requests the permission with code
 * 100, and the chain stops there for that call. Below API 23, or when a permission is already
 * held, the step does its work and moves on. The static connectivityManager is shared state,
 * reassigned at the start of each readPhoneStatePermission call.
 */
package com.caltevan.myefrt.file.hide.pstr.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.GcmMainClass;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

public class MarshmallowPermission {
    /**
     * Assigned only in readPhoneStatePermission; isNetworkAvailable takes the manager as an
     * argument instead of reading this field.
     */
    static ConnectivityManager connectivityManager;

    /**
     * Last step of the chain: if READ_PHONE_STATE is held, or the release is below API 23,
     * registration through GcmMainClass runs only while a network is connected.
     */
    public static void readPhoneStatePermission(final Activity activity) {
        // Fetched from the application context on every call, before either branch needs it.
        connectivityManager = (ConnectivityManager) UltimateFileHiderApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    // In the rationale case the code does not request again; it sends the user to
                    // the app's details page in system settings to grant the permission there.
                    final MaterialStyledDialog dialog = new MaterialStyledDialog(activity)
                            .setTitle("Access Phone")
                            .setDescription("You need to  Enable Phone Permissions")
                            .setIcon(R.drawable.zip_file_icon)
                            .setHeaderDrawable(R.drawable.bg)
                            .withIconAnimation(true)
                            .withDialogAnimation(true).withDivider(false)
                            .setCancelable(false)
                            .setPositive("SETTINGS", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own
                                    // task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            })
                            .build();
                    dialog.show();

                } else {
                    // Both requests in this class use request code 100, so a result handler cannot
                    // tell storage from phone state by the code alone.
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.
                                    permission.READ_PHONE_STATE},
                            100);
                }
            } else {
                // Without a connected network the registration is skipped, and nothing here
                // retries it.
                if (isNetworkAvailable(connectivityManager)) GcmMainClass.getgcm(activity);
            }
        } else {
            if (isNetworkAvailable(connectivityManager)) GcmMainClass.getgcm(activity);
        }

    }

    /**
     * Entry point of the chain: once storage access is available the required files and folders
     * are created and the phone-state step follows; otherwise this call ends after the dialog or
     * request.
     */
    public static void readExternalStoragePermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant check uses the application context, which gives the same result for this
            // package as the activity would.
            if (ActivityCompat.checkSelfPermission(UltimateFileHiderApp.getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final MaterialStyledDialog dialog = new MaterialStyledDialog(activity)
                            .setTitle("Access Storage")
                            .setDescription("We need to access your storage to plan a schedule for you.")
                            .setIcon(R.drawable.zip_file_icon)
                            .withIconAnimation(true)
                            .setHeaderDrawable(R.mipmap.ic_launcher)
                            .withDialogAnimation(true).withDivider(false)
                            .setCancelable(false)
                            .setPositive("SETTINGS", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            })
                            .build();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.
                                    permission.READ_EXTERNAL_STORAGE},
                            100);
                }
            } else {
                // Folders are created before the phone-state step, so they exist even if that step
                // stops at a permission prompt.
                UltimateFileHiderApp.createMandatoryFilesAndFolders();
                readPhoneStatePermission(activity);
            }
        } else {
            UltimateFileHiderApp.createMandatoryFilesAndFolders();
            readPhoneStatePermission(activity);
        }
    }

    /**
     * Needs a connected active network, read once.
     */
    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        // getActiveNetworkInfo returns null when there is no default network, and the null test
        // guards the two calls after it.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }
}
