package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

/**
 * Stand-in for the support library's SwitchPreferenceCompat: an on/off preference whose state is
 * shown by a framework Switch at the end of its row. A click offers the other state to the change
 * listener and takes it only when the listener accepts it.
 */
public class SwitchPreferenceCompat extends Preference {

    private boolean mChecked;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the support library, the state is never persisted or restored.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            notifyChanged();
        }
    }

    @Override
    protected void onClick() {
        boolean newValue = !mChecked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        Switch widget = new Switch(getContext());
        // The row takes the click, not the switch.
        widget.setClickable(false);
        widget.setFocusable(false);
        widgetFrame.addView(widget);
        widgetFrame.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        ((Switch) widgetFrame.getChildAt(0)).setChecked(mChecked);
    }
}
