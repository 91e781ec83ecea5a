// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): the log-in page's events.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
