package com.caltevan.myefrt.file.hide.pstr.lockerviews.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltevan.myefrt.file.hide.pstr.R;

/**
 * Numeric keypad (0-9, back, ok) that builds the entered pattern and reports each key to its listener.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Keys 0-9 in order; each key's label, not its id, is what gets appended to the pattern.
     */
    private static final int[] DIGIT_IDS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private OnNumberListener mListener;
    private StringBuilder mPattern = new StringBuilder();

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.password_view, this, true);
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.key_back).setOnClickListener(this);
        findViewById(R.id.key_back).setOnLongClickListener(this);
        findViewById(R.id.key_ok).setOnClickListener(this);
        findViewById(R.id.key_ok).setOnLongClickListener(this);
    }

    public void setListener(OnNumberListener listener) {
        mListener = listener;
        // onStart fires at once, so the listener must be ready when it is set; a null listener
        // throws here.
        listener.onStart();
    }

    public void clearPassword() {
        mPattern.setLength(0);
    }

    @Override
    public void onClick(View v) {
        // Keys do nothing until a listener is set, and digits pressed before then are not
        // recorded.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.key_back) {
            // Back clears the whole pattern, not just its last digit, before the listener is told.
            clearPassword();
            mListener.onBackButton();
        } else if (v.getId() == R.id.key_ok) {
            mListener.onOkButton();
        } else {
            // The listener always gets the whole pattern so far, e.g. "1" and then "12".
            mPattern.append(((Button) v).getText());
            mListener.onNumberButton(mPattern.toString());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener == null) {
            return false;
        }
        if (v.getId() == R.id.key_back) {
            mListener.onBackButtonLong();
        } else {
            mListener.onOkButtonLong();
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public interface OnNumberListener {
        void onStart();

        void onBackButton();

        void onBackButtonLong();

        void onSmallDisplayDetected();

        void onNumberButton(String passPattern);

        void onOkButton();

        void onOkButtonLong();
    }
}
