package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    /**
     * Shows the title and message with an OK button that closes the dialog. status picks the
     * icon: true an information icon, false an alert icon, null none.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (status != null) {
            // status is a Boolean so that null can mean no icon; it is unboxed only after the null
            // check.
            builder.setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog; nothing is reported back to the caller.
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
