/*
 * Receives the push-messaging callbacks for this app: on registration and unregistration it
 * forwards the registration id to ServerUtilities, and on an incoming message it reads the "price"
 * extra and hands it to CommonUtilities.displayMessage and then to sendNotification. onRegistered
 * reads the name and email that GcmMainClass.getgcm stores in static fields, so getgcm must have
 * run in the same process first or null values are passed to the server call.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {
   public static final  String ME = null;
   public static final  String GCMPlugin = null;
   public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
   public static final String TAG = "GCMIntentService";


    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    public ProgressDialog mProgressDialog;
    ArrayList<HashMap<String, Object>> MyArrList;

    @Override
    public void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        // registering the device with the server
        ServerUtilities.register(context, GcmMainClass.name, GcmMainClass.email, registrationId);
    }

    @Override
    public void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        ServerUtilities.unregister(context, registrationId);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // The payload text travels under the "price" key; the same string is shown through
        // CommonUtilities and then passed on to sendNotification.
        String message = intent.getExtras().getString("price");
        CommonUtilities.displayMessage(context, message);
        sendNotification(message, context);


    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    public boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Returning the base class's answer leaves the choice of whether to retry to
        // GCMBaseIntentService.
        return super.onRecoverableError(context, errorId);
    }

    @SuppressWarnings("deprecation")
    public void sendNotification(String message, Context c) {
        long when = java.lang.System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
