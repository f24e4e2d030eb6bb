/*
 * Holds a sender id, server URL, log tag and broadcast names; displayMessage sends the given text
 * as a broadcast under DISPLAY_MESSAGE_ACTION.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    static final String SERVER_URL = "http://appmaker.example/gcm_server_php/register.php";
    static final String TAG = "Example Studio GCM";
    static final String DISPLAY_MESSAGE_ACTION = "com.frontlink.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        // The text travels under the "message" extra, where any receiver registered for this
        // action can read it.
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
