// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): options of a log-in call.
package cn.jiguang.verifysdk.api;

public class LoginSettings {

    private boolean autoFinish;
    private int timeout;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
