/*
 * Wraps one numeric password EditText, capped at PIN_LENGTH digits, and watches its text to call
 * the PasswordListener. onComplete fires whenever the text reaches the full length. onCancel fires
 * only after the caller has marked the input complete through setInputComplete(true) and the text
 * then gets shorter; the flag is then cleared, so a second deletion stays silent. Example: type 4
 * digits, onComplete; the caller sets complete; delete one, length 3, onCancel; delete another,
 * nothing happens.
 */
package com.miladex.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A PIN field: the listener hears when all digits are in, and when one is taken back.
 */
public class CustomPwdView extends LinearLayout {
    public static final int PIN_LENGTH = 4;

    public interface PasswordListener {
        void onComplete();

        void onCancel();
    }

    final EditText _input;
    private PasswordListener _listener;
    /**
     * Set only by the caller, never by the watcher itself; it is what lets onCancel fire.
     */
    private boolean _complete;

    public CustomPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(_input = new EditText(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        _input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        _input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener the flag is left as it is, so a pending cancel waits for a
                // later change.
                if (_listener == null) {
                    return;
                }
                if (s.length() == PIN_LENGTH) {
                    _listener.onComplete();
                } else if (_complete) {
                    _complete = false;
                    _listener.onCancel();
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        _listener = listener;
    }

    public void setInputComplete(boolean complete) {
        _complete = complete;
    }

    public boolean getInputComplete() {
        return _complete;
    }

    public String getText() {
        return _input.getText().toString();
    }

    /**
     * Sends focus to the inner field, so the keyboard types into it rather than into the layout.
     */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return _input.requestFocus(direction, previouslyFocusedRect);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_input.getWindowToken(), 0);
    }
}
