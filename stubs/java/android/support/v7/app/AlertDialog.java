package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog: the framework's AlertDialog, built by a Builder
 * that sets the dialog's content view.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * Only the view is carried over; no title, buttons or show().
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.setView(mView);
            return dialog;
        }
    }
}
