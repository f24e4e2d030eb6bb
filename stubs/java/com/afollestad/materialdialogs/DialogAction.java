package com.afollestad.materialdialogs;

/**
 * Stand-in for the material-dialogs library's DialogAction: names the button of a dialog that
 * was pressed, as passed to MaterialDialog.SingleButtonCallback.
 */
public enum DialogAction {
    /**
     * The library also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
