/*
 * Collects device and account details into public static fields, then drives push-messaging
 * registration through GCMRegistrar. getgcm first checks connectivity and, when offline, only
 * shows an alert dialog. Otherwise it fills email, acc_type, name, package_name, track_country and
 * DeviceId, reads the screen size, and registers a receiver for the display-message broadcast. It
 * then either starts a fresh registration or, when a stored id exists but the server has not been
 * told, sends it on a background AsyncTask. GCMIntentService reads the shared name and email
 * fields when registration completes.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.google.android.gcm.GCMRegistrar;

public class GcmMainClass {
    public static String name;
    public static String email;
    public static String package_name;
    public static String DeviceId;
    public static String acc_type;
    public static String track_country;
    // Screen Width and Height variable
    private static int screenWidth;
    private static int screenHeight;
    // AsyncTask
    static AsyncTask<Void, Void, Void> mRegisterTask;
    // Alert dialog manager
    static AlertDialogManager alert = new AlertDialogManager();
    // Connection detector class
    static ConnectionDetector cd;
    // Class data
    static Context mContext;
    Boolean isInternetPresent = false;
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";


    public static void getgcm(Context c) {
        cd = new ConnectionDetector(c);
        mContext = c;
        String regId = "";
        //checking for Internet connectivity
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(c, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {

            //getting account information
            Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
            // With several Google accounts the loop overwrites email and acc_type each time, so
            // the last account listed wins; with none, both keep their earlier values, which are
            // null on the first run.
            for (Account account : accounts) {
                email = account.name;
                acc_type = account.type;
                Log.i("Email ID:-", email);
            }
            //getting the app name
            name = c.getResources().getString(R.string.app_name);
            Log.i("APP Name:-", name);
            //getting the pakage name of the App
            package_name = c.getApplicationContext().getPackageName();
            Log.i("Pakage Name:-", package_name);
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            //getting the Country Code
            track_country = tm.getSimCountryIso();
            Log.i("Country Code:-", track_country);
            // getDeviceID never returns null, because a missing id is replaced by "not available".
            DeviceId = getDeviceID(tm);
            Log.i("DEVICE ID:-", DeviceId);

            //Screen wxh dm
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            Log.i("Screen Width:-", String.valueOf(screenWidth));
            Log.i("Screen Height:-", String.valueOf(screenHeight));

            // These checks come before the receiver and registration calls, so a device or
            // manifest that GCMRegistrar rejects stops getgcm before anything is registered.
            GCMRegistrar.checkDevice(c);
            GCMRegistrar.checkManifest(c);
            // Broadcasts with this action reach mHandleMessageReceiver, which only wakes the
            // device briefly.
            c. registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    "com.frontlink.DISPLAY_MESSAGE"));
            regId = GCMRegistrar.getRegistrationId(c);
            //registering when no registration id is stored yet
            if (regId.equals("")) {
                // An empty stored id means no registration exists yet; the result arrives later
                // through GCMIntentService.onRegistered, which then calls the server itself.
                GCMRegistrar.register(c,"YOUR_GCM_SENDER_ID");
            } else {
                // A stored id that the server has not yet acknowledged is sent again, off the main
                // thread.
                if (!GCMRegistrar.isRegisteredOnServer(c)) {
                    // register next reg id to server
                    final String regId2 = regId;
                    // Copied into final locals because the anonymous AsyncTask can only capture
                    // effectively final variables.
                    final Context context = c;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            ServerUtilities.register(context, name, email, regId2);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Clearing the static field after completion drops the reference to
                            // the finished task.
                            mRegisterTask = null;
                        }

                    };
                    mRegisterTask.execute(null, null, null);
                }
            }
        }
    }


    //get Device's Unique ID
    private static String getDeviceID(TelephonyManager phonyManager) {

        // All three phone-type cases and the fall-through return the same value, so the result
        // depends only on getDeviceId, with null replaced by "not available".
        String id = phonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        int phoneType = phonyManager.getPhoneType();
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return id;

            case TelephonyManager.PHONE_TYPE_GSM:
                return id;

            case TelephonyManager.PHONE_TYPE_CDMA:
                return id;

        }

        return id;
    }


    /**
     * Static receiver registered in getgcm. It reads the "message" extra, acquires a wake lock
     * through WakeLocker using the context saved by the last getgcm call, and releases the lock at
     * once.
     */
    private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(mContext);

            WakeLocker.release();
        }
    };

}
