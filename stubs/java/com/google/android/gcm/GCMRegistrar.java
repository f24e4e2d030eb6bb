package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the GCM client library's GCMRegistrar. The registration id and the
 * registered-on-server flag are kept in the app's SharedPreferences (file
 * "com.google.android.gcm"). register() plays the push service: it makes a new registration id
 * and hands it to the app's GCMIntentService (package + ".ui.activities.GCMIntentService") in a
 * REGISTRATION intent, which GCMBaseIntentService stores and reports. No network is used.
 */
public final class GCMRegistrar {

    static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * The stand-in runs on any device and needs nothing from the manifest but the service that
     * register() starts: nothing to check.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * This checks nothing; the library throws when the manifest lacks GCM's permissions or
     * receiver.
     */
    public static void checkManifest(Context context) {
    }

    /**
     * The stored registration id, or "" when the device has none.
     */
    public static String getRegistrationId(Context context) {
        // The library also gives "" after an app version change; no version is kept here.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setComponent(intentServiceComponent(context));
        intent.putExtra(EXTRA_REGISTRATION_ID, "regid-" + UUID.randomUUID().toString().replace("-", ""));
        context.startService(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    static void clearRegistrationId(Context context) {
        setRegistrationId(context, "");
    }

    private static ComponentName intentServiceComponent(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".ui.activities.GCMIntentService");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
