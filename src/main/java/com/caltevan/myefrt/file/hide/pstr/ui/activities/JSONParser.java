package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches a JSON object over HTTP. Network work: call it off the main thread.
 */
public class JSONParser {

    /**
     * Sends params to url, in the query string for "GET" and as a form body for "POST", and
     * returns the JSON object the server answered; null when the request fails, the server
     * answers an error, or the answer is not a JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            conn = send(url, method, params);
            // getInputStream throws IOException for an error status such as 404 or 500, which ends
            // as null below.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The whole body is read before parsing, so a body cut short fails as a JSONException
            // rather than giving partial data.
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names. An array or any
            // other non-object answer throws JSONException.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException e) {
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
        } catch (JSONException e) {
            Log.e("JSONParser", "Error parsing data " + e);
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, whenever send returned a connection.
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Opens the request with params in the query string for "GET" and as a form body for "POST";
     * the caller reads the answer and disconnects.
     */
    static HttpURLConnection send(String url, String method, List<NameValuePair> params) throws IOException {
        String query = encode(params);
        HttpURLConnection conn;
        // Any other method, including null, is sent as GET.
        if ("POST".equals(method)) {
            // The body is encoded first so its exact byte length can be declared for fixed-length
            // streaming.
            byte[] body = query.getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        } else {
            // No "?" is added when there are no params; with name=a the address becomes
            // url?name=a.
            conn = (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
            conn.setRequestMethod("GET");
        }
        return conn;
    }

    /**
     * An empty list gives an empty string; a null list throws.
     */
    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            // Pairs are joined with &, e.g. (a,1),(b,"x y") gives "a=1&b=x+y", since URLEncoder
            // turns spaces into +.
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
