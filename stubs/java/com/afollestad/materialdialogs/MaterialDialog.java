package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the material-dialogs library's MaterialDialog: a framework AlertDialog (dismiss()
 * and the rest come from android.app.Dialog), with the button callback type its users implement.
 */
public class MaterialDialog extends AlertDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    /**
     * Told which button of the dialog was pressed.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
