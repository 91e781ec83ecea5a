/*
 * Transformers that wrap a request in a loading dialog tied to one activity.
 */
package com.raldevan.base.app.net;

import android.app.Activity;
import android.app.Dialog;

import com.raldevan.base.app.view.LoadingDialog;

import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Shows a loading dialog over the activity until the request ends or is disposed.
 */
public class ProgressUtils {

    public static <T> ObservableTransformer<T, T> applyProgressBar(Activity activity) {
        // The dialog is created and shown as soon as the transformer is built, before any
        // subscription.
        Dialog dialog = LoadingDialog.createDialog(activity, "");
        dialog.show();
        // doFinally runs after completion, error or dispose, possibly off the main thread, so the
        // dismissal is posted to the UI thread.
        return upstream -> upstream.doFinally(() -> activity.runOnUiThread(dialog::dismiss));
    }

    public static <T> ObservableTransformer<T, T> bindActivity(Activity activity) {
        // Same as applyProgressBar.
        return applyProgressBar(activity);
    }
}
