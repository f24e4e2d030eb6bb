package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the push registration server at CommonUtilities.SERVER_URL. Both calls do network
 * work, so they run off the main thread (an AsyncTask or the push service's thread).
 */
public final class ServerUtilities {

    /**
     * Posts regId, name and email; when the server answers 200 the device is marked registered
     * on the server.
     */
    public static void register(Context context, String name, String email, String regId) {
        Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("regId", regId));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));
        try {
            post(CommonUtilities.SERVER_URL, params);
            // Reached only on a 200 answer. On failure the flag keeps its old value, so a later
            // start sees the device as not yet registered on the server.
            GCMRegistrar.setRegisteredOnServer(context, true);
        } catch (IOException e) {
            // Failures are only logged; callers learn of them through the registered-on-server
            // flag.
            Log.e(CommonUtilities.TAG, "Failed to register on server", e);
        }
    }

    /**
     * Posts regId to the server's unregister address; when the server answers 200 the device is
     * no longer marked registered on the server.
     */
    public static void unregister(Context context, String regId) {
        Log.i(CommonUtilities.TAG, "unregistering device (regId = " + regId + ")");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("regId", regId));
        try {
            post(CommonUtilities.SERVER_URL + "/unregister", params);
            // The flag is cleared only after the server answers 200.
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "Failed to unregister on server", e);
        }
    }

    /**
     * Sends the params as a form; anything but a 200 answer is an IOException. A null value is
     * sent empty (email stays null when the device has no Google account).
     */
    private static void post(String endpoint, List<NameValuePair> params) throws IOException {
        HttpURLConnection conn = JSONParser.send(endpoint, "POST", params);
        try {
            // getResponseCode waits for the status; the response body is never read.
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // Runs for a non-200 answer as well as for 200.
            conn.disconnect();
        }
    }
}
