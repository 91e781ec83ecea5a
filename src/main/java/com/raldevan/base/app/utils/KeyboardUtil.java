/*
 * Shows and hides the soft keyboard through InputMethodManager. The overloads, some with swapped
 * parameter order, all forward to hideKeyboard or showKeyboard. The exception is hide(Activity),
 * which works on whatever view holds the focus.
 */
package com.raldevan.base.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token; the flag 0 sets no hide conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        hideKeyboard(activity, editText);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        hideKeyboard(activity, editText);
    }

    public static void hide(Activity activity, EditText editText) {
        hideKeyboard(activity, editText);
    }

    /**
     * Hides the keyboard of whatever view has the focus.
     */
    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so the call does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first because the input method attaches only to the focused view;
        // SHOW_IMPLICIT marks the request as one the user did not explicitly make.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(EditText editText, Activity activity) {
        showKeyboard(activity, editText);
    }
}
