package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's Preference: the framework's Preference (inflated from
 * preference XML by its full class name), with listener types that receive this class. Each
 * listener given here is handed on to the framework's matching listener: a click on the
 * preference goes to the click listener, and a new value goes to the change listener, whose
 * answer decides whether the value is kept.
 */
public class Preference extends android.preference.Preference {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener is wrapped and throws on the next change; the support library treats null as
     * no listener.
     */
    public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
        setOnPreferenceChangeListener(new android.preference.Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
                return listener.onPreferenceChange(Preference.this, newValue);
            }
        });
    }

    public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
        setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                return listener.onPreferenceClick(Preference.this);
            }
        });
    }

    public interface OnPreferenceChangeListener {

        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {

        boolean onPreferenceClick(Preference preference);
    }
}
