/*
 * Stores each history list as a JSON array string in SpUtils under the caller's key; put, save and
 * getList are aliases for addHistory and getHistory.
 */
package com.raldevan.base.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Search history per key: newest first, no duplicates, at most ten entries.
 */
public class PreferenceStore {

    private static final int MAX = 10;

    public static List<String> getHistory(String key) {
        return new Gson().fromJson(SpUtils.getInstance().getStringValue(key, "[]"),
                new TypeToken<List<String>>() { }.getType());
    }

    public static List<String> getList(String key) {
        return getHistory(key);
    }

    public static void addHistory(String key, String keyword) {
        // A missing key reads as "[]", which gives an empty list to add to.
        List<String> history = getHistory(key);
        // Removing first moves a repeated keyword to the front instead of listing it twice.
        history.remove(keyword);
        history.add(0, keyword);
        // Example: ten entries plus a new one make eleven; subList keeps the first ten, which
        // drops the oldest.
        SpUtils.getInstance().putString(key, new Gson().toJson(history.subList(0, Math.min(MAX, history.size()))));
    }

    public static void put(String key, String keyword) {
        addHistory(key, keyword);
    }

    public static void save(String key, String keyword) {
        addHistory(key, keyword);
    }

    public static void clear(String key) {
        SpUtils.getInstance().putString(key, "[]");
    }
}
