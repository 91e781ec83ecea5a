// Stand-in for the Shanyan one-key log-in SDK (a service not rebuilt; vendor-only native SDK): it does nothing.
package com.chuanglan.shanyan_sdk;

/**
 * The SDK uses setDebug to switch its debug logging; this setDebug drops the flag.
 */
public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }
}
