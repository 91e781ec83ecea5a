/*
 * Forwards to a new ConfirmDialog's showConfirm, which builds and shows the sheet.
 */
package com.cyvarix.app.view;

import android.app.Activity;

/**
 * Confirm sheet: the same prompt as ConfirmDialog.showConfirm.
 */
public class MyBottomSheetDialog {

    public void show(Activity activity, String msg, ConfirmDialog.OnSureListener listener) {
        new ConfirmDialog().showConfirm(activity, msg, listener);
    }
}
