/*
 * Holds at most one ProgressDialog per instance. show dismisses the previous dialog before making
 * a new one, and the user cannot cancel the dialog.
 */
package com.raldevan.base.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog: a spinner with an optional message.
 */
public class LoadingDialog {

    private Dialog dialog;

    public static Dialog createDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    public void show(Activity activity, String msg) {
        dismiss();
        dialog = createDialog(activity, msg);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when no dialog was made or when it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
