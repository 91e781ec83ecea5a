/*
 * Starts activities, with or without a result request, through one intent builder that copies an
 * optional Bundle into the intent.
 */
package com.raldevan.base.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle extras) {
        activity.startActivity(intent(activity, cls, extras));
    }

    /**
     * The result comes back to this activity's onActivityResult with the same requestCode.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, extras), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        // A null Bundle means the intent carries no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
