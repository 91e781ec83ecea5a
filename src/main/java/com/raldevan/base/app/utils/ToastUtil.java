/*
 * Shows short toasts with the application context, so no activity is needed; call it from a thread
 * with a Looper, normally the main thread.
 */
package com.raldevan.base.app.utils;

import android.widget.Toast;

import com.raldevan.base.app.app.ProjectInit;

public class ToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(ProjectInit.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        toastShort(msg);
    }

    public static void showToast(String msg) {
        toastShort(msg);
    }
}
