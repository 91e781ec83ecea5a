// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): it cannot act here. It reports that
// it is not initialised and that verification is not possible, and answers every log-in or pre-fetch with
// CODE_UNAVAILABLE, so the app falls back to its phone log-in.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** The code every call answers with: not 6000 (success), 6001 (no token) or 6002 (cancelled). */
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "one-key log-in is not available";

    /** Nothing to set up here: isInitSuccess() stays false. */
    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        // This stub answers at once, before preLogin returns, and ignores the timeout; the SDK
        // calls back later, once its network request ends.
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, "");
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(CODE_UNAVAILABLE, "no log-in page is shown");
    }
}
