/*
 * Numeric entry field capped at six characters; the one-argument constructor chains to the
 * two-argument one, so both paths set the same input type and filter.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit verification code field.
 */
public class PwdEditText extends AppCompatEditText {

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters set from XML; typed or pasted text past six characters is cut, e.g.
        // pasting 12345678 into an empty field keeps 123456.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public void clearText() {
        setText("");
    }
}
