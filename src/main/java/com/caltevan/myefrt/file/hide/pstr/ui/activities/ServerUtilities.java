package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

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
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);
        try {
            post(CommonUtilities.SERVER_URL, params);
            GCMRegistrar.setRegisteredOnServer(context, true);
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "Failed to register on server", e);
        }
    }

    /**
     * Posts regId to the server's unregister address; when the server answers 200 the device is
     * no longer marked registered on the server.
     */
    public static void unregister(Context context, String regId) {
        Log.i(CommonUtilities.TAG, "unregistering device (regId = " + regId + ")");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("regId", regId);
        try {
            post(CommonUtilities.SERVER_URL + "/unregister", params);
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "Failed to unregister on server", e);
        }
    }

    /**
     * Sends the params as a form; anything but a 200 answer is an IOException. A null value is
     * sent empty (email stays null when the device has no Google account).
     */
    private static void post(String endpoint, Map<String, String> params) throws IOException {
        byte[] body = formBody(params).getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String formBody(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }
}
