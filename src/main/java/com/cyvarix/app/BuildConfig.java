package com.cyvarix.app;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyvarix.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 260260;
    public static final String VERSION_NAME = "2.6.0";
    public static final String OAK = "YOUR_OAK";
    public static final String UTSVersion = "35414436454534";
}
