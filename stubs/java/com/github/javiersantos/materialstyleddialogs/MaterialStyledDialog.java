package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for the material-styled-dialogs library's MaterialStyledDialog: a builder that makes a
 * real MaterialDialog (a framework AlertDialog) with title, description, icon, custom view and a
 * positive button. The visual options (header drawable, animations, divider) are accepted and
 * leave the plain framework look unchanged.
 */
public class MaterialStyledDialog {

    private final Context context;
    private CharSequence title;
    private CharSequence description;
    private int iconRes;
    private View customView;
    private int customLeft, customTop, customRight, customBottom;
    private boolean cancelable = true;
    private String positiveText;
    private MaterialDialog.SingleButtonCallback positiveCallback;
    private MaterialDialog dialog;

    public MaterialStyledDialog(Context context) {
        this.context = context;
    }

    public MaterialStyledDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialStyledDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public MaterialStyledDialog setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MaterialStyledDialog setHeaderDrawable(int drawableRes) {
        return this;
    }

    public MaterialStyledDialog withIconAnimation(boolean withAnimation) {
        return this;
    }

    public MaterialStyledDialog withDialogAnimation(boolean withAnimation) {
        return this;
    }

    public MaterialStyledDialog withDivider(boolean withDivider) {
        return this;
    }

    public MaterialStyledDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The spacing around the view is in dp.
     */
    public MaterialStyledDialog setCustomView(View customView, int left, int top, int right, int bottom) {
        this.customView = customView;
        this.customLeft = left;
        this.customTop = top;
        this.customRight = right;
        this.customBottom = bottom;
        return this;
    }

    public MaterialStyledDialog setPositive(String text, MaterialDialog.SingleButtonCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public MaterialStyledDialog build() {
        final MaterialDialog built = new MaterialDialog(context);
        built.setTitle(title);
        built.setMessage(description);
        if (iconRes != 0) {
            built.setIcon(iconRes);
        }
        if (customView != null) {
            float density = context.getResources().getDisplayMetrics().density;
            built.setView(customView, Math.round(customLeft * density), Math.round(customTop * density),
                    Math.round(customRight * density), Math.round(customBottom * density));
        }
        if (positiveText != null) {
            built.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positiveCallback != null) {
                        positiveCallback.onClick(built, DialogAction.POSITIVE);
                    }
                }
            });
        }
        built.setCancelable(cancelable);
        dialog = built;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
