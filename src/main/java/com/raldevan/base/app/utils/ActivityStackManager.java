/*
 * A static list kept by attach and release; finishAll finishes every activity still in it.
 */
package com.raldevan.base.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so that the app can close them all.
 */
public class ActivityStackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void attach(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void release(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so changes to the list during finishing cannot break the loop; the
        // list is cleared afterwards.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
