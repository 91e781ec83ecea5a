// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): the result of fetching the number in advance.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
