// Stand-in for MMKV: the served library loads a native library that a JVM cannot load. Only initialize() is
// called; it returns the root directory, as the library does.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
