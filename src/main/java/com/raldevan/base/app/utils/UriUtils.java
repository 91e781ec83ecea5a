/*
 * Resolves a Uri to a file path: file Uris directly, others by querying the content resolver for
 * the MediaStore DATA column.
 */
package com.raldevan.base.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path of a file or media Uri, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor or an empty result gives null; the try closes the cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
