// Stand-in for the ToastUtils library (not served by any registry): short toasts from anywhere after init.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Calls Toast directly on the calling thread, while the library posts the toast to the main
     * thread.
     */
    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
