/*
 * Small app helpers: null-safe text through StringUtil, and the installed version name.
 */
package com.raldevan.base.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static String isNullString(String text) {
        return StringUtil.safeText(text);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version name instead of an exception.
            return "";
        }
    }
}
