package android.support.v7.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's ListPreference: entries and their values come from
 * android:entries and android:entryValues. A click opens a dialog listing the entries with the
 * kept value marked; the value of the chosen entry goes to the change listener and is kept
 * (persisted) only when the listener accepts it.
 */
public class ListPreference extends Preference {

    // obtainStyledAttributes needs the attribute ids in ascending order.
    private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.entryValues};

    private final CharSequence[] mEntries;
    private final CharSequence[] mEntryValues;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEntries = a.getTextArray(0);
        mEntryValues = a.getTextArray(1);
        a.recycle();
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public int findIndexOfValue(String value) {
        // Missing entryValues throw here, unlike the support library, which returns -1; it also
        // takes the last duplicate, not the first.
        for (int i = 0; i < mEntryValues.length; i++) {
            if (mEntryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(mEntries, findIndexOfValue(getPersistedString(null)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String value = mEntryValues[which].toString();
                                if (callChangeListener(value)) {
                                    persistString(value);
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
