/*
 * Static holder filled by init; getApplicationContext returns null until init has run.
 */
package com.raldevan.base.app.app;

import android.content.Context;

/**
 * Holds the application context.
 */
public class ProjectInit {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held.
        ProjectInit.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
