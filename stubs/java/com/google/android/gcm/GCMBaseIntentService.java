package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService: the app's push service. It takes
 * the intents the push service sends (as GCMRegistrar.register does here) and hands them to the
 * subclass: a registration id is stored through GCMRegistrar and reported to onRegistered, an
 * unregistration clears it and goes to onUnregistered, an error to onError, a pushed message
 * (action com.google.android.c2dm.intent.RECEIVE) to onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + Arrays.toString(senderIds));
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                String oldRegistrationId = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.clearRegistrationId(context);
                onUnregistered(context, oldRegistrationId);
            } else if (error != null) {
                // Every error goes to onError; the library first offers SERVICE_NOT_AVAILABLE to
                // onRecoverableError and retries.
                onError(context, error);
            }
        } else if (GCMRegistrar.INTENT_FROM_GCM_MESSAGE.equals(action)) {
            onMessage(context, intent);
        }
    }
}
