/*
 * Static helpers that write one debug log line naming the activity's class; showAgreement does
 * nothing beyond calling track.
 */
package com.cyvarix.app.util;

import android.app.Activity;
import android.util.Log;

/**
 * Notes a tap on a log-in button (the screens themselves ask for the agreement before logging
 * in). There is no statistics service here, so the tap is only logged.
 */
public class AgreementHelper {

    public static void showAgreement(Activity activity) {
        track(activity);
    }

    public static void track(Activity activity) {
        // The simple class name is read from the activity, so a null activity throws
        // NullPointerException here.
        Log.d("AgreementHelper", "login click: " + activity.getClass().getSimpleName());
    }
}
