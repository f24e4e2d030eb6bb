package android.support.v7.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the support library's EditTextPreference: a click opens a dialog with a text field
 * (id android.R.id.edit) holding the kept text; on OK the text goes to the change listener and is
 * kept (persisted) only when the listener accepts it.
 */
public class EditTextPreference extends Preference {

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dialog is built here on click; the library shows it through the preference fragment.
     */
    @Override
    protected void onClick() {
        final EditText editText = new EditText(getContext());
        editText.setId(android.R.id.edit);
        editText.setText(getPersistedString(""));
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString();
                        if (callChangeListener(text)) {
                            persistString(text);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
