/*
 * A lazily created singleton over the private "app_prefs" SharedPreferences file, with string and
 * boolean reads that take defaults, and matching writes.
 */
package com.raldevan.base.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldevan.base.app.app.ProjectInit;

/**
 * Key/value store of the app (shared preferences).
 */
public class SpUtils {

    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils() {
        // Needs ProjectInit's application context, so the first getInstance call must come after
        // ProjectInit has that context.
        sp = ProjectInit.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public String getStringValue(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a write sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
